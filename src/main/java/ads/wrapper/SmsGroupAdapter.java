/*
 * Feeds an ExpandableListView from SmsGroup objects: each sender is a group row, and each message
 * is a child row. A group's checkbox is derived from its children. It shows checked only when
 * every child is checked, and tapping it sets all children to the box's new state and redraws the
 * list. Children are not selectable.
 */
package ads.wrapper;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvara.cleanmaster.R;

import java.util.List;

/**
 * 短信列表：发件人为组，短信为子项；勾选发件人即勾选其全部短信
 */
public class SmsGroupAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<SmsGroup> groups;

    public SmsGroupAdapter(Context context, List<SmsGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<SmsItem> items = groups.get(groupPosition).getItems();
        // A group with null items counts as having no children.
        return items == null ? 0 : items.size();
    }

    @Override
    public SmsGroup getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public SmsItem getChild(int groupPosition, int childPosition) {
        // Assumes items is non-null; getChildrenCount returns 0 for null, so the list never asks
        // for a child then.
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and change when the list changes, so hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sms_group_item, parent, false);
        }
        SmsGroup group = getGroup(groupPosition);
        List<SmsItem> items = group.getItems();
        // Starts false for null or empty groups, so their box is unchecked. For 3 items with one
        // unchecked, the &= loop ends false.
        boolean allChecked = items != null && !items.isEmpty();
        if (items != null) {
            for (SmsItem item : items) {
                allChecked &= item.isChecked();
            }
        }
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(group.getName());
        ((TextView) convertView.findViewById(R.id.tvCount)).setText(String.valueOf(getChildrenCount(groupPosition)));
        CheckBox checkBox = convertView.findViewById(R.id.checkbox);
        checkBox.setChecked(allChecked);
        // The listener is set again on every bind because recycled views carry an old group's
        // listener. isChecked already holds the toggled state when onClick runs.
        checkBox.setOnClickListener(v -> {
            if (items != null) {
                for (SmsItem item : items) {
                    item.setChecked(checkBox.isChecked());
                }
            }
            // Redraws all rows so the children show the new state and the group box is derived
            // again.
            notifyDataSetChanged();
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sms_child_item, parent, false);
        }
        SmsItem item = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tvContent)).setText(item.getBody());
        ((TextView) convertView.findViewById(R.id.tvDate)).setText(DateFormat.format("yyyy-MM-dd HH:mm", item.getDate()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children can't be selected; only the group checkbox changes selection.
        return false;
    }
}
