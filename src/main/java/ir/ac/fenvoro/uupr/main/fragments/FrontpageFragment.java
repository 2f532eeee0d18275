/*
 * Shows the front page feed. onCreateView binds the views, receives the view-model factory by
 * injection and fetches a feed and a saved-articles view model. It loads the feeds enabled in
 * FeedConfigStore and observes the sections LiveData. Each emission either shows the error state
 * or builds a FeedAdapter from the articles, the stored feed config and the saved articles, then
 * lays it out in a staggered grid. The grid's scroll state is stored under "RV_STATE" in
 * onSaveInstanceState and restored once on the first successful emission. The refresh button calls
 * reload, which shows the animation again and asks the view model to refresh.
 */
package ir.ac.fenvoro.uupr.main.fragments;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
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

public final class FrontpageFragment extends Fragment {
    /**
     * Holds create(); the null argument goes to a constructor that ignores it.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Cleared by clearViewCache in onDestroyView, so no cached view outlives the fragment's view.
     */
    private HashMap _$_findViewCache;
    @BindView(R.id.animation_view)
    public LottieAnimationView animationView;
    @BindView(R.id.error_container)
    public LinearLayout errorLayout;
    /**
     * Assigned in onCreateView before any click on the refresh button can reach reload.
     */
    private FrontpageViewModel frontpageViewModel;
    @BindView(R.id.error_container_refresh_button)
    public Button refreshButton;
    @BindView(R.id.fragment_frontpage_rv)
    public RecyclerView rv;
    /**
     * Set by injection and must be non-null by the time onCreateView asks ViewModelProviders for
     * the view models.
     */
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * The error layout stays visible until reload or a non-null emission hides it again.
     */
    private final void showErrorState() {
        animationView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    // Shows the loading animation again and asks the view model for fresh data
    private final void reload() {
        animationView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        frontpageViewModel.refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_frontpage, container, false);
        // Binding must come before the click listener below, which dereferences refreshButton.
        ButterKnife.bind(this, view);
        // Injection must come before the ViewModelProviders calls, which need viewModelFactory.
        AndroidSupportInjection.inject(this);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                reload();
            }
        });
        // Scoping to the fragment returns the same instances when the view is recreated.
        frontpageViewModel = ViewModelProviders.of(this, viewModelFactory).get(FrontpageViewModel.class);
        final SavedArticlesViewModel savedArticleModel = ViewModelProviders.of(this, viewModelFactory).get(SavedArticlesViewModel.class);
        List<String> enabledUuids = FeedConfigStore.loadEnabledUuids(getActivity());
        // Uses the enabled feed ids read just above.
        frontpageViewModel.loadFaculties(enabledUuids);
        LiveData<ArticleResource> sections = frontpageViewModel.getSections();
        // If no LiveData is exposed, nothing is observed and the loading animation keeps showing.
        if (sections != null) {
            // Observing with the view's lifecycle removes the observer when the view is destroyed,
            // so a recreated view does not add a second one.
            sections.observe(getViewLifecycleOwner(), new Observer<ArticleResource>() {
                @Override
                public void onChanged(ArticleResource articleResource) {
                    // A null result means loading failed
                    if (articleResource == null) {
                        showErrorState();
                        // Dropping the adapter stops stale articles from showing behind the error
                        // layout.
                        FrontpageFragment.this.getRecyclerView().setAdapter(null);
                        return;
                    }
                    FrontpageFragment.this.getAnimationView().setVisibility(View.GONE);
                    FrontpageFragment.this.getErrorLayout().setVisibility(View.GONE);
                    // Saved articles are reloaded on each emission before the adapter receives the
                    // view model.
                    savedArticleModel.loadSavedArticles();
                    // Each emission gets a new adapter and a new layout manager instead of
                    // updating the old ones.
                    FeedAdapter feedAdapter = new FeedAdapter();
                    FragmentActivity activity = FrontpageFragment.this.getActivity();
                    com.google.gson.JsonArray loadConfig = FeedConfigStore.loadConfig(activity);
                    feedAdapter.update(articleResource, loadConfig, savedArticleModel);
                    FrontpageFragment.this.getRecyclerView().setAdapter(feedAdapter);
                    // For example, if main_columns is 2, the articles fill two vertical staggered
                    // columns.
                    int columns = activity.getResources().getInteger(R.integer.main_columns);
                    // The column count comes from a resource so it can differ by screen
                    // configuration.
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL);
                    FrontpageFragment.this.getRecyclerView().setLayoutManager(layoutManager);
                    // The manager is installed before restoring, since the restore acts on it.
                    // The saved position is taken out once applied, so later emissions keep the
                    // user's scroll.
                    Bundle bundle = savedInstanceState;
                    if (bundle != null) {
                        // Restore the scroll position saved in onSaveInstanceState
                        RecyclerView.LayoutManager restoredManager = FrontpageFragment.this.getRecyclerView().getLayoutManager();
                        // The state written by onSaveInstanceState is handed to the manager
                        // created above.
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
        return animationView;
    }

    public final LinearLayout getErrorLayout() {
        return errorLayout;
    }

    /**
     * Also called from onDestroyView; a null map is skipped.
     */
    public void clearViewCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // There is no layout manager until the first successful emission, so nothing is stored
        // before that.
        if (rv.getLayoutManager() != null) {
            bundle.putParcelable("RV_STATE", rv.getLayoutManager().onSaveInstanceState());
        }
        super.onSaveInstanceState(bundle);
    }

    public final RecyclerView getRecyclerView() {
        return rv;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass call so that cached views are cleared once the view is gone.
        clearViewCache();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns a fragment with no arguments; all state comes from injection and the saved
         * bundle.
         */
        public final FrontpageFragment create() {
            return new FrontpageFragment();
        }
    }
}
