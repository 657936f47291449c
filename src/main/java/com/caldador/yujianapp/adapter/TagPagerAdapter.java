/*
 * Builds one ViewPager page per tag category, filling it with TagTextViews and letting the user
 * choose up to five tags. Choices are kept in tagMap under the category key as '&'-prefixed,
 * '&'-joined titles, for example "&a&b". shownKeys records categories already built, so a page
 * that ViewPager destroys and rebuilds restores its choices from tagMap instead of the server's
 * is_select flags. getCount reads the list given to setLists, since the constructor starts from an
 * empty list. getTagMap hands out the choices with the leading '&' removed.
 */
package com.caldador.yujianapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.caldador.yujianapp.R;
import com.caldador.yujianapp.bean.TagBean;
import com.caldador.yujianapp.ui.view.TagEditLayout;
import com.caldador.yujianapp.ui.view.TagTextView;
import com.caldador.yujianapp.utils.Utils;
import com.wghcwc.everyshowing.toast.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TagPagerAdapter extends PagerAdapter {
    private List<TagBean.DataBean> lists;
    /**
     * Category key to chosen titles, each title preceded by '&'; a key is removed once its last
     * tag is deselected, so no value is ever empty.
     */
    private Map<String, String> tagMap;
    /**
     * Keys of categories whose page has been built at least once; it is never cleared.
     */
    private Set<String> shownKeys = new HashSet<>();
    Context context;

    public TagPagerAdapter(Context context, List<TagBean.DataBean> lists) {
        this.context = context;
        this.lists = new ArrayList<>();
        this.tagMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View pagerView = View.inflate(context, R.layout.edit_tag_layout, null);
        TagEditLayout editLayout = pagerView.findViewById(R.id.tg_content);

        TextView tv_choose = pagerView.findViewById(R.id.tv_choose);
        // A one-element array lets the click lambdas change the count, because a local int
        // captured by a lambda must stay effectively final.
        int[] tagChoosedCount = {0};
        List<TagBean.DataBean.ListBean> list = lists.get(position).getList();
        // Set.add returns false when the key is already present, so shownBefore is true from the
        // second build of this category onward.
        boolean shownBefore = !shownKeys.add(lists.get(position).getKey());

        /*(超过5就默认5 不超过5就取标签的数目)只是显示用，跟选择没有关系*/
        int maxChoose = list.size() < 5 ? list.size() : 5;

        for (int i = 0; i < list.size(); i++) {
            TagTextView tagTextView = new TagTextView(context);
            TagBean.DataBean.ListBean listBean = list.get(i);
            tagTextView.setText(listBean.getTitle());

            // 原有的标签
            // A page shown before keeps the choices already stored in tagMap.
            boolean chosen = shownBefore
                    ? hasTag(tagMap.get(lists.get(position).getKey()), tagTextView.getText().toString().trim())
                    : listBean.getIs_select() != 0;
            // Preselected tags are counted and stored through addTag, which skips a title already
            // present in tagMap.
            if (chosen) {
                tagTextView.choose(true);
                tagChoosedCount[0]++;
                addTag(position, listBean, tagTextView);
            }

            editLayout.addView(tagTextView);

            // A chosen tag is always removed. An unchosen tag is added only while fewer than five
            // are chosen; at five, a toast is shown and the return skips the toggle, so the count
            // and the label stay as they are.
            tagTextView.setOnClickListener(v -> {
                if (tagTextView.isChoose()) {
                    removeTag(position, tagTextView);
                } else {
                    if (tagChoosedCount[0] < 5) {
                        addTag(position, listBean, tagTextView);
                    } else {
                        MyToast.show("最多选择5个标签");
                        return;
                    }
                }

                // tagMap is updated first, then the count moves by whatever changChoose returns.
                tagChoosedCount[0] += tagTextView.changChoose();
                tv_choose.setText(String.format(context.getString(R.string.chooseNum), tagChoosedCount[0] + "/" + maxChoose));
            });
        }
        tv_choose.setText(String.format(context.getString(R.string.chooseNum), tagChoosedCount[0] + "/" + maxChoose));
        container.addView(pagerView);
        return pagerView;
    }

    //取消选择
    private void removeTag(int position, TagTextView tagTextView) {
        // Appending '&' lets the last title match "&tag&" like any other title, and the substring
        // then drops that extra '&'. For "&a&b", removing a gives "&a&b&", then "&b&", then "&b".
        // Removing the only tag of "&a" leaves an empty string, so the key is removed.
        String oldTags = tagMap.get(lists.get(position).getKey());
        String newTag = tagTextView.getText().toString().trim();
        if (!Utils.checkEmpty(oldTags)) {
            oldTags = (oldTags + "&").replace("&" + newTag + "&", "&");
            oldTags = oldTags.substring(0, oldTags.length() - 1);
            if (Utils.checkEmpty(oldTags)) {
                tagMap.remove(lists.get(position).getKey());
            } else {
                tagMap.put(lists.get(position).getKey(), oldTags);
            }
        }
    }

    // 添加选择
    private void addTag(int position, TagBean.DataBean.ListBean listBean, TagTextView tagTextView) {
        // The first tag creates "&title" and later tags append "&title", which keeps every value
        // starting with '&', as getTagMap expects.
        String oldTags = tagMap.get(lists.get(position).getKey());
        String newTag = tagTextView.getText().toString().trim();
        if (Utils.checkEmpty(oldTags)) {
            tagMap.put(lists.get(position).getKey(), "&" + listBean.getTitle());
        } else {
            if (!hasTag(oldTags, newTag)) {
                oldTags = oldTags + "&" + listBean.getTitle();
                tagMap.put(lists.get(position).getKey(), oldTags);
            }
        }
    }


    /**
     * The appended '&' makes only whole titles match. For example, "&ab" becomes "&ab&", which
     * does not contain "&a&".
     */
    private boolean hasTag(String oldTags, String tag) {
        return !Utils.checkEmpty(oldTags) && (oldTags + "&").contains("&" + tag + "&");
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only the view is dropped; tagMap and shownKeys keep the page's choices for when it is
        // rebuilt.
        container.removeView((View) object);
    }

    public void setLists(List<TagBean.DataBean> lists) {
        this.lists = lists;
    }

    /**
     * A copy of the chosen tags without the leading "&" of each value, so "&a&b" is sent as "a&b"
     * however often it is asked for.
     */
    public Map<String, String> getTagMap() {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, String> next : tagMap.entrySet()) {
            map.put(next.getKey(), next.getValue().substring(1));
        }
        return map;
    }


}
