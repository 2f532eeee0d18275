package ir.ac.fenvoro.uupr.main.fragments;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

import dagger.android.support.AndroidSupportInjection;

import ir.ac.fenvoro.uupr.R;
import ir.ac.fenvoro.uupr.feedconfigure.FeedConfigStore;
import ir.ac.fenvoro.uupr.main.adapter.FeedAdapter;
import ir.ac.fenvoro.uupr.models.FrontpageViewModel;
import ir.ac.fenvoro.uupr.models.SavedArticlesViewModel;
import ir.ac.fenvoro.uupr.models.data.ArticleResource;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Front page feed: a loading animation first, then either the staggered grid of sections or an
 * error panel with a refresh button.
 */
public final class FrontpageFragment extends Fragment {
    public static final Companion Companion = new Companion(null);
    private HashMap _$_findViewCache;
    @BindView(R.id.animation_view)
    public LottieAnimationView animationView;
    @BindView(R.id.error_container)
    public LinearLayout errorLayout;
    private FrontpageViewModel frontpageViewModel;
    @BindView(R.id.error_container_refresh_button)
    public Button refreshButton;
    @BindView(R.id.fragment_frontpage_rv)
    public RecyclerView rv;
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * The animation and the error panel are never visible together; reload swaps them back.
     */
    private final void showErrorState() {
        LottieAnimationView lottieAnimationView = animationView;
        lottieAnimationView.setVisibility(8);
        LinearLayout linearLayout = errorLayout;
        linearLayout.setVisibility(0);
    }

    // Shows the loading animation again and asks the view model for fresh data
    private final void reload() {
        LottieAnimationView lottieAnimationView = animationView;
        lottieAnimationView.setVisibility(0);
        LinearLayout linearLayout = errorLayout;
        linearLayout.setVisibility(8);
        FrontpageViewModel viewModel = frontpageViewModel;
        viewModel.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frontpage, container, false);
        // Binding must come first because refreshButton and the other @BindView fields are null
        // until ButterKnife fills them.
        ButterKnife.bind(this, view);
        // Must run before viewModelFactory is read.
        AndroidSupportInjection.inject(this);
        Button button = refreshButton;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                reload();
            }
        });
        ViewModelProvider.Factory factory = viewModelFactory;
        Fragment fragment = this;
        // Scoped to this fragment, so a recreated view gets the same view model instance and its
        // already loaded data.
        frontpageViewModel = ViewModelProviders.of(fragment, factory).get(FrontpageViewModel.class);
        ViewModelProvider.Factory factory2 = viewModelFactory;
        final SavedArticlesViewModel savedArticleModel = ViewModelProviders.of(fragment, factory2).get(SavedArticlesViewModel.class);
        FrontpageViewModel viewModel = frontpageViewModel;
        List<String> loadEnabledKeys = FeedConfigStore.loadEnabledKeys(getActivity());
        // Only the keys enabled in FeedConfigStore are requested, so disabled faculties never
        // appear in the feed.
        viewModel.loadFaculties(loadEnabledKeys);
        FrontpageViewModel viewModel2 = frontpageViewModel;
        LiveData<ArticleResource> sections = viewModel2.getSections();
        // If there is no LiveData, nothing is observed and the loading animation stays visible.
        if (sections != null) {
            sections.observe(getViewLifecycleOwner(), new Observer<ArticleResource>() {
                @Override
                public void onChanged(ArticleResource articleResource) {
                    // A null result means loading failed
                    if (articleResource == null) {
                        showErrorState();
                        // The adapter is removed so that old items do not stay behind the error
                        // panel.
                        FrontpageFragment.this.getRecyclerView().setAdapter(null);
                        return;
                    }
                    FrontpageFragment.this.getAnimationView().setVisibility(8);
                    FrontpageFragment.this.getErrorLayout().setVisibility(8);
                    savedArticleModel.loadSavedArticles();
                    // A new adapter and a freshly loaded config are used on every emission, so
                    // changes to the feed settings show up after each refresh.
                    FeedAdapter feedAdapter = new FeedAdapter();
                    FragmentActivity activity = FrontpageFragment.this.getActivity();
                    com.google.gson.JsonArray loadConfig = FeedConfigStore.loadConfig(activity);
                    SavedArticlesViewModel savedArticlesViewModel = savedArticleModel;
                    feedAdapter.update(articleResource, loadConfig, savedArticlesViewModel);
                    FrontpageFragment.this.getRecyclerView().setAdapter(feedAdapter);
                    FragmentActivity activity2 = FrontpageFragment.this.getActivity();
                    Resources resources = activity2.getResources();
                    int integer = resources.getInteger(R.integer.main_columns);
                    // The column count comes from a resource so it can differ by screen
                    // configuration; 1 is StaggeredGridLayoutManager.VERTICAL.
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(integer, 1);
                    FrontpageFragment.this.getRecyclerView().setLayoutManager(layoutManager);
                    // The manager is installed before restoring, since the restore acts on it.
                    // The saved position is taken out once applied, so later emissions keep the
                    // user's scroll.
                    Bundle bundle = savedInstanceState;
                    if (bundle != null) {
                        // Restore the scroll position saved in onSaveInstanceState
                        RecyclerView.LayoutManager restoredManager = FrontpageFragment.this.getRecyclerView().getLayoutManager();
                        // This key must match the one written in onSaveInstanceState.
                        Parcelable parcelable = bundle.getParcelable("RV_STATE");
                        restoredManager.onRestoreInstanceState(parcelable);
                        bundle.remove("RV_STATE");
                    }
                }
            });
        }
        return view;
    }

    public final LottieAnimationView getAnimationView() {
        LottieAnimationView lottieAnimationView = animationView;
        return lottieAnimationView;
    }

    public final LinearLayout getErrorLayout() {
        LinearLayout linearLayout = errorLayout;
        return linearLayout;
    }

    public void clearViewCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        RecyclerView recyclerView = rv;
        // There is no layout manager until the first data arrives, so a save before that stores no
        // position.
        if (recyclerView.getLayoutManager() != null) {
            RecyclerView recyclerView2 = rv;
            bundle.putParcelable("RV_STATE", recyclerView2.getLayoutManager().onSaveInstanceState());
        }
        super.onSaveInstanceState(bundle);
    }

    public final RecyclerView getRecyclerView() {
        RecyclerView recyclerView = rv;
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final FrontpageFragment create() {
            return new FrontpageFragment();
        }
    }
}
