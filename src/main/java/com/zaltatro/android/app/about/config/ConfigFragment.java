/*
 * Shows the config entries from MonitorConfigManager as a JSON list and lets the user search them,
 * edit one entry, add a key:value pair or reload the list, and keeps the last five search
 * keywords. onViewCreated wires the views, builds the history strip and posts the first
 * loadConfigList. Each loadConfigList call parses dumpConfigs into a new JsonAdapter. Searches
 * step through matches using lastKeyword and matchIndex, and both are reset whenever an edit or
 * add rebuilds the list. historyList is shared with HistoryAdapter: saveHistory reorders it and
 * stores it in the search_history preferences as a slash-joined string, which loadHistory reads
 * back.
 */
package com.zaltatro.android.app.about.config;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.TitleDelegate;
import com.zaltatro.common.app.monitor.MonitorConfigManager;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.base.KugouEditText;
import com.zaltatro.common.widget.scrollview.MaxHeightScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;

import org.json.JSONArray;
import org.json.JSONException;

import app.util12.KeyboardUtils;

/**
 * description: config搜索fragment
 */
@PageInfoAnnotation(id = 619232918)
public class ConfigFragment extends DelegateFragment implements View.OnClickListener {

    /**
     * Query box read by performSearch; the search button and the keyboard search action both lead
     * here.
     */
    private EditText searchEdit;
    /**
     * Created in onViewCreated; it supplies the config dump and receives every setConfig call from
     * the edit and add dialogs.
     */
    private MonitorConfigManager configManager;
    /**
     * Shows the rows of jsonAdapter; a search hit scrolls it to the matched position.
     */
    private RecyclerView configView;
    // 历史，list
    private RecyclerView historyRecycler;

    //jsonAdapter搜索时，最后搜索的文字，方便判断用户搜索了什么东西
    private String lastKeyword = "";
    //最后一次存在的下标
    private int matchIndex = -1;

    /**
     * Newest keyword first, at most five entries after saveHistory; HistoryAdapter is given this
     * same list object, so it may only be replaced before that adapter is created.
     */
    private ArrayList<String> historyList = new ArrayList<>();

    /**
     * Created in initHistoryList during onViewCreated, before any search can reach saveHistory.
     */
    @Nullable
    private HistoryAdapter historyAdapter;

    /**
     * Replaced on each successful loadConfigList; it stays null until the posted first load
     * parses, and until then performSearch only records history.
     */
    @Nullable
    private JsonAdapter jsonAdapter;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.config_refresh_btn) {
            //刷新
            try {
                // If the dump is not a JSON array, loadConfigList throws before the toast, so
                // success is only reported once the new adapter is set.
                loadConfigList();
                ToastUtil.show("刷新成功");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.config_add_btn) {
            //增加
            final KugouEditText editText = new KugouEditText(getActivity());
            editText.setHint("新增Config配置");
            editText.setTextSize(12);
            editText.setText("");
            final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle("新增config")
                    .setMessage("输入config, 格式： \"key:value\"")
                    .setView(editText)
                    .setPositiveButton("修改", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            String newVal = editText.getText().toString().trim();
                            // Input without a colon is rejected; the split below uses the first
                            // colon, so "timeout:30:x" gives key "timeout" and value "30:x".
                            if (TextUtils.isEmpty(newVal) || !newVal.contains(":")) {
                                ToastUtil.show("config值格式错误1 " + newVal);
                                return;
                            }
                            String key = newVal.substring(0, newVal.indexOf(":"));
                            String value = (newVal.substring(newVal.indexOf(":") + 1));
                            // A false result only shows a toast and leaves the list as it was.
                            boolean result = configManager.setConfig(key, value);
                            if (result) {
                                ToastUtil.show("修改成功");
                                try {
                                    loadConfigList();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The reloaded adapter has new rows, so the old match position no
                                // longer applies and the next search starts from the top.
                                lastKeyword = "";
                                matchIndex = -1;
                            } else {
                                ToastUtil.show("config值格式错误2 网络错误 ？" + newVal);
                            }
                        }
                    })
                    .setNegativeButton("关闭", null)
                    .create();
            dialog.show();
        } else if (id == R.id.config_search_btn) {
            performSearch();
        }
    }

    /**
     * Finds the next row containing the keyword, then highlights it and scrolls to it. With
     * matches at rows 3 and 7, repeated searches for the same word give 3, then 7, then the end
     * toast with matchIndex reset to -1, and a fourth search wraps back to 3.
     */
    private void performSearch() {
        // 获取搜索内容
        final String keyword = searchEdit.getText().toString().trim();
        // Empty input changes neither the history nor the search state.
        if (keyword.isEmpty()) {
            return;
        }
        // 保存搜索历史
        saveHistory(keyword);
        KeyboardUtils.hideKeyboard(getActivity());
        if (jsonAdapter != null) {
            int startIndex;
            if (TextUtils.equals(lastKeyword, keyword)) {
                //上次搜索的和这次搜索的是同一个词，从上次的项目开始找
                startIndex = matchIndex + 1;
            } else {
                //搜索了新的
                lastKeyword = keyword;
                startIndex = 0;
                matchIndex = -1;
            }
            // 开始搜索
            int index = jsonAdapter.findNext(keyword, startIndex);
            if (index != -1) {
                matchIndex = index;
                // 找到匹配项，滚动到该位置
                jsonAdapter.setSelectedPosition(matchIndex);
                configView.scrollToPosition(matchIndex);
            } else {
                // matchIndex still holds the previous hit here, so a non-negative value means
                // earlier matches existed and the end was reached.
                if (matchIndex >= 0) {
                    //找到最后了
                    ToastUtil.show("找到最后了");
                } else {
                    ToastUtil.show("没有找到");
                }
                // Resetting clears the highlight and makes the next identical search start again
                // at row 0.
                matchIndex = -1;
                jsonAdapter.setSelectedPosition(-1);
            }
            // Redraws all rows, so both the old and the new selected rows are repainted.
            jsonAdapter.notifyDataSetChanged();
        }
    }

    // 读取历史记录
    private void loadHistory() {
        // Reads the same preference file and key that saveHistory writes.
        SharedPreferences prefs = getActivity().getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String history = prefs.getString("configList", "");
        if (history == null || history.equals("")) {
            return;
        }
        // split drops the trailing empty string left by the final slash, so "a/b/" gives [a, b];
        // HistoryAdapter only sees this new list because initHistoryList calls this method before
        // building the adapter.
        historyList = new ArrayList<>(
                Arrays.asList(history.split("/"))
        );
    }

    // 从历史记录搜索
    private void searchFromHistory(String keyword) {
        // Filling the box first makes a history click behave like typed input, including moving
        // the keyword to the front of the history.
        searchEdit.setText(keyword);
        performSearch();
    }

    // 保存搜索历史
    private void saveHistory(String keyword) {
        SharedPreferences prefs = getActivity().getSharedPreferences("search_history", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        StringBuilder history = new StringBuilder();

        // 如果历史记录中已有该关键字，则移除旧的
        historyList.remove(keyword);

        // 限制历史记录最多为 5 条
        if (historyList.size() == 5) {
            // Index 4 is the oldest because new keywords go in at index 0; for example,
            // [a,b,c,d,e] plus f becomes [f,a,b,c,d].
            historyList.remove(4); // 移除最旧的记录
        }

        // 将新关键字添加到历史列表的开头
        historyList.add(0, keyword);
        // The adapter holds this same list, so a notify is enough to show the new order.
        historyAdapter.notifyDataSetChanged();
        // 构造历史记录字符串
        for (String item : historyList) {
            history.append(item).append("/"); // 在每个关键字后添加分隔符 /
        }

        // 保存到 SharedPreferences
        editor.putString("configList", history.toString());
        editor.apply();
    }


    /**
     * Shows the key and its current value in a scrollable message, with an editor prefilled with
     * the value; saving trims the text and writes it under the same key through setConfig.
     */
    private void showEditDialog(String key, String oldValue) {
        // 加载自定义布局
        LinearLayout dialogView = (LinearLayout) getLayoutInflater().inflate(R.layout.config_dialog_view, null);
        final KugouEditText editText = dialogView.findViewById(R.id.edit_text);
        final MaxHeightScrollView messageScroll = dialogView.findViewById(R.id.message_scroll);
        final TextView messageText = dialogView.findViewById(R.id.message_text);
        // 限制message的最大高度
        messageScroll.setMaxHeight(SystemUtils.dpToPx(200));
        messageText.setTextSize(14);
        messageText.setText("[key]: " + key + "\n\n[value]: " + oldValue);
        // 设置KugouEditText初始文本
        editText.setTextSize(12);
        editText.setHint("输入新的value值");
        editText.setText(oldValue);
        // 弹出对话框
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("config修改")
                .setView(dialogView)
                .setPositiveButton("修改", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 获取最新的编辑框内容
                        String newValue = editText.getText().toString().trim();
                        // Uses the key captured when the dialog opened; on a false result nothing
                        // is shown and the list stays as it was.
                        boolean ret = configManager.setConfig(key, newValue);
                        if (ret) {
                            ToastUtil.show("修改成功");
                            try {
                                loadConfigList();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Same reset as after adding: match positions from the replaced
                            // adapter are dropped.
                            lastKeyword = "";
                            matchIndex = -1;
                        }

                    }
                })
                .setNegativeButton("关闭", null)
                .create();

        dialog.show();
    }

    /**
     * Sets up the horizontal history strip; loadHistory must run before the adapter is built
     * because it replaces historyList.
     */
    private void initHistoryList() {
        // 设置布局管理器为水平方向
        historyRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        // 设置间距
        historyRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                                              @Override
                                              public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                                  // 右侧间距
                                                  outRect.right = SystemUtils.dpToPx(6);
                                              }
                                          }
        );
        // 加载历史记录
        loadHistory();
        // 设置适配器
        historyAdapter = new HistoryAdapter(getActivity(), historyList, this::searchFromHistory);
        historyRecycler.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * 加载配置列表
     *
     * @throws JSONException
     */
    private void loadConfigList() throws JSONException{
        // dumpConfigs must return a JSON array string; otherwise new JSONArray throws and the
        // current adapter stays in place.
        String dumpConfigs = configManager.dumpConfigs();
        // Building a fresh adapter on each call discards any highlighted row; tapping a row opens
        // showEditDialog for that key.
        jsonAdapter = new JsonAdapter(getActivity(), new JSONArray(dumpConfigs), new JsonAdapter.JsonListener() {
            @Override
            public void onItemClick(@NonNull String key, @NonNull String oldValue) {
                ConfigFragment.this.showEditDialog(key, oldValue);
            }
        });
        configView.setAdapter(jsonAdapter);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_config, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // titileBar
        enableTitleDelegate();
        initDelegates();
        getTitleDelegate().setTitleBarVisible(true);
        getTitleDelegate().setTitle("Config");
        getTitleDelegate().centerTitle();
        getTitleDelegate().setSearchVisible(false);
        // Back finishes the whole activity, and the null check covers a fragment that is no longer
        // attached.
        getTitleDelegate().setBackClickCallback(new TitleDelegate.OnBackClickCallback() {
            @Override
            public void onBackClick(View backBtnView) {
                if (ConfigFragment.this.getActivity() != null) {
                    ConfigFragment.this.getActivity().finish();
                }
            }
        });

        // 初始化数据
        configManager = new MonitorConfigManager();
        searchEdit = view.findViewById(R.id.config_search_edit);
        Button searchButton = view.findViewById(R.id.config_search_btn);
        Button refreshButton = view.findViewById(R.id.config_refresh_btn);
        Button addButton = view.findViewById(R.id.config_add_btn);
        configView = view.findViewById(R.id.config_view);
        configView.setLayoutManager(new LinearLayoutManager(getActivity()));
        configView.setHasFixedSize(true);

        // 加载历史记录
        historyRecycler = view.findViewById(R.id.history_recycler);
        // Must come after historyRecycler is found and before any listener can trigger
        // saveHistory.
        initHistoryList();


        searchButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

        // 显示数据
        view.post(new Runnable() {
            @Override
            public void run() {
                try {
                    loadConfigList();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ConcurrentModificationException e) {
                    e.printStackTrace();
                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action runs a search; returning false leaves other
                // actions to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
    }

}
