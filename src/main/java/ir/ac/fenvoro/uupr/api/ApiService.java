package ir.ac.fenvoro.uupr.api;

import e.b.f;
import e.b.s;
import e.b.t;
import e.b_2;

import ir.ac.fenvoro.uupr.models.remote.ApkVersionStatus;
import ir.ac.fenvoro.uupr.models.remote.ArticleResource;
import ir.ac.fenvoro.uupr.models.remote.Category;
import ir.ac.fenvoro.uupr.models.remote.ChannelItem;
import ir.ac.fenvoro.uupr.models.remote.ContentItem;

import java.util.List;

public interface ApiService {

    @f(a = "GetListCategories")
    b_2<List<Category>> listCategories();

    /**
     * Page is a long while size is an int; both become path segments.
     */
    @f(a = "GetAllNews/{page}/{size}")
    b_2<List<ChannelItem>> listAllNews(@s(a = "page") long page, @s(a = "size") int size);

    @f(a = "GetNews/{guid}")
    b_2<ChannelItem> getNews(@s(a = "guid") String guid);

    @f(a = "GetNewsOfCatOrSubCat/{guid}/{page}/{size}")
    b_2<List<ContentItem>> listNewsOfCategory(@s(a = "guid") String guid, @s(a = "page") long page, @s(a = "size") int size);

    /**
     * The whole categories list is passed under the single name "list".
     */
    @f(a = "GetAppHomePage")
    b_2<ArticleResource> fetchHomePage(@t(a = "list") List<String> categories);

    /**
     * The path keeps a trailing slash after the version.
     */
    @f(a = "ApkVersionChanged/{version}/")
    b_2<ApkVersionStatus> checkApkVersion(@s(a = "version") String version);

    /**
     * The argument named id is bound by the name "query", the last path segment, though it is the
     * first parameter.
     */
    @f(a = "searchnews/{page}/{size}/{query}")
    b_2<List<ContentItem>> searchNews(@s(a = "query") String id, @s(a = "page") long page, @s(a = "size") int size);
}
