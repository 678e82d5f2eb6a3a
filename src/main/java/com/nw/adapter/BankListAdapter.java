/*
 * Plain RecyclerView adapter listing bank cards by bank name and a masked card number. It reads
 * the list it was given by position. setmList swaps that reference without notifying, so a caller
 * has to refresh the adapter after replacing it.
 */
package com.nw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nw.R;
import com.nw.entity.wallet.BankListResp;
import com.nw.widget.BankCardNumEditText;

import java.util.List;

public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.ViewHolder> {
    Context mContext;
    List<BankListResp.DataBean> mList;

    public List<BankListResp.DataBean> getmList() {
        return mList;
    }

    public void setmList(List<BankListResp.DataBean> mList) {
        this.mList = mList;
    }

    public BankListAdapter(Context context, List<BankListResp.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_bank_card_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvBankName.setText(mList.get(position).bank_name);

        // 卡号前段用星号遮住，只显示末尾部分
        String path_content_static = mList.get(position).bank_card;
        // A null card number leaves the number view untouched.
        if (path_content_static != null) {
            // Over 16 characters, everything after the 16th stays visible, so a 19-character
            // number shows four masked groups and its last 3. From 12 to 16 characters, what
            // follows the 12th stays visible, so a 16-digit number shows three masked groups and
            // its last 4. Shorter numbers are fully masked.
            if (path_content_static.length() > 16) {
                String s = path_content_static.substring(16, path_content_static.length());
                String content = "**** **** **** **** " + s;
                holder.tvCardNumber.setText(content);
            }else if(12<=path_content_static.length()  && path_content_static.length()<= 16){
                String s = path_content_static.substring(12, path_content_static.length());
                String content = "**** **** **** " + s;
                holder.tvCardNumber.setText(content);
            } else {
                holder.tvCardNumber.setText("**** **** **** " + "**** ");
            }
        }
    }

    @Override
    public int getItemCount() {
        // mList is dereferenced here, so it must not be null when the RecyclerView asks for the
        // count.
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvBankName;
        public BankCardNumEditText tvCardNumber;


        public ViewHolder(View itemView) {
            super(itemView);
            tvBankName = itemView.findViewById(R.id.tvBankName);
            tvCardNumber = itemView.findViewById(R.id.tvCardNumber);
        }
    }
}
