package com.zaltatro.pulu.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.ktv.android.common.adapter.recyclerview.KGMultiItemTypeAdapter;
import com.zaltatro.pulu.search.hint.SearchHintAdapter;
import com.zaltatro.pulu.search.hint.SearchPuluHintProtocol;
import com.zaltatro.pulu.search.result.SearchPuluResultView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.rx.SubscriptionHelper;
import net.calranix.ProfileData;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The search page: typing shows the service's hints for the text, and a submitted keyword (the
 * keyboard's search key or a tapped hint) shows the mixed, score and video results.
 */
public class SearchFragment extends DelegateFragment {
    /** Counts the searches of this process; result reports send it as search_id. */
    public static int searchCount = 0;

    private static final String KEY_SOURCE = "search_source";
    private static final String KEY_KEYWORD = "search_keyword";
    private static final String KEY_SEARCH_NOW = "search_now";

    /**
     * Cleared on each new search, so exposures are counted per search id.
     */
    private final Set<String> exposedIds = new HashSet<>();
    private EditText searchEdit;
    private View clearButton;
    private KGRecyclerView hintList;
    private SearchHintAdapter hintAdapter;
    private SearchPuluResultView resultView;
    private Subscription hintRequest;
    /** Set while the edit text is filled by the page itself, so no hint request follows. */
    private boolean settingText;

    public static void start(AbsFrameworkFragment from, String source, String keyword) {
        launchSearch(from, source, keyword, false);
    }

    /** searchNow: the keyword is searched as soon as the page opens, rather than only filled in. */
    public static void launchSearch(AbsFrameworkFragment from, String source, String keyword, boolean searchNow) {
        Bundle args = new Bundle();
        args.putString(KEY_SOURCE, source);
        args.putString(KEY_KEYWORD, keyword);
        args.putBoolean(KEY_SEARCH_NOW, searchNow);
        from.startFragment(SearchFragment.class, args);
    }

    public Set<String> getExposedIds() {
        return exposedIds;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pulu_search_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setPageSN("search");
        searchEdit = (EditText) findViewById(R.id.search_edit);
        clearButton = findViewById(R.id.search_text_clear_button);
        hintList = (KGRecyclerView) findViewById(R.id.search_list_layout);
        resultView = (SearchPuluResultView) findViewById(R.id.search_result_view);
        resultView.setup(this);

        hintAdapter = new SearchHintAdapter(getContext());
        // A hint's fill action puts the keyword in the box through fillKeyword, so no search and
        // no hint request follow.
        hintAdapter.setHintListener(keyword -> fillKeyword(keyword));
        hintAdapter.setOnItemClickListener3(new KGMultiItemTypeAdapter.OnItemClickListener<ProfileData>() {
            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // Tapping a hint searches its name with the "hint" tag.
                ProfileData data = (ProfileData) hintAdapter.getItem(position);
                if (data != null) {
                    search(data.getName(), "hint");
                }
            }
        });
        hintList.setLayoutManager(new LinearLayoutManager(getContext()));
        hintList.setAdapter(hintAdapter);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        clearButton.setOnClickListener(v -> {
            // Clearing the text also reaches afterTextChanged, which hides the hints; the result
            // view is then reset.
            searchEdit.setText("");
            resultView.resetSearch(true);
            showHints(false);
        });
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // A hardware enter key counts only on key down, so one press searches once.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                search(searchEdit.getText().toString(), "input");
                return true;
            }
            return false;
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button follows the text even while the page sets it itself.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (!settingText) {
                    requestHints(s.toString());
                }
            }
        });

        Bundle args = getArguments();
        String keyword = args == null ? null : args.getString(KEY_KEYWORD);
        // A keyword from the arguments is filled in without a hint request; it is searched only
        // with searchNow, under an empty tag.
        if (!TextUtils.isEmpty(keyword)) {
            fillKeyword(keyword);
            if (args.getBoolean(KEY_SEARCH_NOW)) {
                search(keyword, "");
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelled so a late hint result does not reach views that are gone.
        SubscriptionHelper.unsubscribe(hintRequest);
        hintRequest = null;
        super.onDestroyView();
    }

    private void fillKeyword(String keyword) {
        // The flag has to cover only setText, because the TextWatcher runs inside that call; the
        // cursor then goes after the text.
        settingText = true;
        searchEdit.setText(keyword);
        searchEdit.setSelection(searchEdit.getText().length());
        settingText = false;
    }

    private void search(String keyword, String fromTag) {
        // A null or blank keyword does nothing: no count, no cleared exposures.
        String trimmed = keyword == null ? "" : keyword.trim();
        if (trimmed.isEmpty()) {
            return;
        }
        // A pending hint request is cancelled so late hints cannot cover the results.
        SubscriptionHelper.unsubscribe(hintRequest);
        hintRequest = null;
        // The box shows the trimmed keyword: "  piano " becomes "piano".
        fillKeyword(trimmed);
        showHints(false);
        searchCount++;
        exposedIds.clear();
        Bundle args = getArguments();
        // Pages opened from these results read the search id from their host's arguments.
        if (args != null) {
            // This writes into the page's own arguments bundle.
            args.putInt("search_id", searchCount);
        }
        resultView.search(trimmed, fromTag, args == null ? "" : args.getString(KEY_SOURCE, ""));
    }

    private void requestHints(final String text) {
        // Each change cancels the previous request, so only hints for the latest text arrive.
        SubscriptionHelper.unsubscribe(hintRequest);
        hintRequest = null;
        final String keyword = text.trim();
        // Whitespace-only text hides the hints without a request.
        if (keyword.isEmpty()) {
            showHints(false);
            return;
        }
        hintRequest = Observable.fromCallable(() -> SearchPuluHintProtocol.fetchPuluHints(keyword))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hints -> {
                    hintRequest = null;
                    hintAdapter.setKeyword(keyword);
                    // A null result counts as no hints; the result view is shown whenever there
                    // are none.
                    hintAdapter.replaceItems(hints == null ? new ArrayList<ProfileData>() : (List<ProfileData>) hints);
                    showHints(hints != null && !hints.isEmpty());
                }, error -> {
                    hintRequest = null;
                    showHints(false);
                });
    }

    private void showHints(boolean show) {
        // Hints and results are never shown together.
        hintList.setVisibility(show ? View.VISIBLE : View.GONE);
        resultView.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
