/*
 * Shows remembered login accounts as a list in which each row has the account text and a clear
 * icon. Tapping the icon removes that account from the encrypted stored set under the "account"
 * key and removes the account's own stored entry. It then drops the account from the backing list
 * and refreshes the rows. Tapping the row itself only reports the row's position to an optional
 * listener set through setOnItemClickListener.
 */
package com.talnolin.cloundlink.adapter.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.utils.EncryptedSPTool;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoginAccountHistoryAdapter extends ArrayAdapter<String> {

    /**
     * item 布局id
     **/
    private int resourceId;
    private OnItemClickListener onItemClickListener;
    /**
     * The same list object handed to ArrayAdapter, so removing an entry here changes what the
     * adapter shows once notifyDataSetChanged runs.
     */
    private List<String> list;

    private Context context;

    public LoginAccountHistoryAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        // Layout inflated for every row; it must contain login_history_account and
        // login_history_account_clear.
        resourceId = textViewResourceId;
        this.context = context;
        this.list = objects;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final String item = getItem(position);
        final View view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        TextView account = (TextView) view.findViewById(R.id.login_history_account);
        ImageView delete = (ImageView) view.findViewById(R.id.login_history_account_clear);
        delete.setOnClickListener(v -> {
            // Removal works on a new HashSet copy of the stored set, and that copy is what gets
            // written back.
            Set<String> accountSet = EncryptedSPTool.getSet(context, "account");
            if (accountSet != null)
                accountSet = new HashSet<>(accountSet);
            if (accountSet != null)
                accountSet.remove(item);
            EncryptedSPTool.putSet(context, "account", accountSet);
            // Also clears the separate stored entry whose key is the account string itself.
            EncryptedSPTool.remove(item);
            // Removing from the shared list and then notifying makes the row disappear right away.
            list.remove(item);
            notifyDataSetChanged();
        });
        account.setText(item);
        // The position is the one captured when this row was bound, and the listener is optional.
        view.setOnClickListener(v->{
            if (onItemClickListener!=null)
                onItemClickListener.itemClick(position);
        });
        return view;
    }

    public interface OnItemClickListener{
        void itemClick(int pos);
    }
}
