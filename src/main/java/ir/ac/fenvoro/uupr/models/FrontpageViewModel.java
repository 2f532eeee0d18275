/*
 * Loads sections for a list of faculties from TagRepository and keeps the faculty list so that
 * refresh can repeat the same request. loadFaculties must run before refresh, because refresh
 * reuses the stored list. getSections returns null until the first load.
 */
package ir.ac.fenvoro.uupr.models;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import java.util.List;

import ir.ac.fenvoro.uupr.models.data.ArticleResource;
import ir.ac.fenvoro.uupr.paging.TagRepository;
import kotlin.jvm.internal.Intrinsics;

public final class FrontpageViewModel extends ViewModel {

    private final TagRepository repository;
    private List<String> faculties;
    private LiveData<ArticleResource> sections;

    public FrontpageViewModel(TagRepository repository) {
        Intrinsics.checkParameterIsNotNull(repository, "repository");
        this.repository = repository;
    }

    public final void loadFaculties(List<String> faculties) {
        Intrinsics.checkParameterIsNotNull(faculties, "faculties");
        // Only the first call loads. Later calls with a different list are ignored and do not
        // replace the stored faculties.
        if (this.sections != null) return;

        this.sections = this.repository.loadTags(faculties);
        this.faculties = faculties;
    }

    public final LiveData<ArticleResource> getSections() {
        return this.sections;
    }

    public final void refresh() {
        List<String> faculties = this.faculties;

        this.sections = this.repository.loadTags(faculties);
    }
}
