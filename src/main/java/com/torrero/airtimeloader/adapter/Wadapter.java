/*
 * Binds a list of vouchers to cards in a RecyclerView, showing each voucher's code and status.
 * Each bind attaches three handlers: tapping the card opens a recharge confirmation, long-pressing
 * it confirms deletion, and tapping the icon shares the code through the system send sheet.
 * Deletion comes back through removeItem, which updates the shared list, the database through
 * HomeActivity.appDao, and the view. The list and context are public because the listener classes
 * read them directly.
 */
package com.torrero.airtimeloader.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torrero.airtimeloader.R;
import com.torrero.airtimeloader.models.Voucher;
import com.torrero.airtimeloader.ui.HomeActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class Wadapter extends RecyclerView.Adapter<Wadapter.myViewholder> {

    public LayoutInflater inflater;
    /**
     * Stored by reference from the constructor, so removeItem changes the caller's list in place.
     */
    public List<Voucher> vouchers;
    /**
     * ConfirmRechargeListener casts this to HomeActivity, so recharging only reaches
     * showCamTopupSaved when the adapter is created from that activity.
     */
    public Context context;

    public Wadapter(Context ctx, List<Voucher> data) {
        context = ctx;
        vouchers = data;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public Wadapter.myViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the card itself while the card
        // still gets the parent's layout params.
        View view = inflater.inflate(R.layout.card_wallet, parent, false);
        myViewholder holder = new myViewholder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(myViewholder holder, final int position) {
        holder.numberText.setText(vouchers.get(position).getCode());
        holder.statusText.setText(vouchers.get(position).getStatus());

        final Voucher voucher = vouchers.get(position);
        // New listeners are made on every bind, so a recycled card never keeps the voucher or
        // position of the row it showed before.
        holder.card.setOnLongClickListener(new DeleteClickListener(this, voucher));
        holder.card.setOnClickListener(new RechargeClickListener(this, position));

        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String Description = "Click here to Recharge";
                String utfTitle = "";
                String utfDescription = "";
                // URL-encoding turns spaces into '+', so the texts can go into query values; if
                // encoding fails, both stay empty.
                try {
                    String Title = "Received voucher";
                    utfTitle = URLEncoder.encode(Title, "utf-8");
                    utfDescription = URLEncoder.encode(Description, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                // Builds a share link that carries the voucher code and the encoded title and
                // description as query parameters.
                String uri = new StringBuilder()
                        .append("https://YOUR_APP_CODE.app.goo.gl/?link=https://share.example/?v_code=")
                        .append(voucher.getCode())
                        .append("&apn=")
                        .append("com.example.rechargeapp")
                        .append("&st=")
                        .append(utfTitle)
                        .append("&sd=")
                        .append(utfDescription)
                        .toString();

                Intent sendIntent = new Intent();
                // The shared text is the plain code followed by the link, sent as text/plain
                // through ACTION_SEND.
                String msg = "Code : "+voucher.getCode()+" "+uri;
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                sendIntent.setType("text/plain");
                context.startActivity(sendIntent);

            }
        });
    }

    @Override
    public int getItemCount() {
        if (vouchers == null) {
            return 0;
        }
        return vouchers.size();
    }

    public void removeItem(Voucher v) {
        // indexOf matches by equals, so the first voucher equal to v is the one removed.
        int position = vouchers.indexOf(v);
        vouchers.remove(position);
        // The voucher is deleted from the database before the view is told, so the list and the
        // stored data change together.
        HomeActivity.appDao.deleteVoucher(v);
        notifyItemRemoved(position);
        // The rows below moved up: rebind them, so their listeners hold their new positions.
        notifyItemRangeChanged(position, getItemCount() - position);
    }
    public class myViewholder extends RecyclerView.ViewHolder {
        public TextView statusText, numberText;
        public ImageView iconView;
        public CardView card;

        public myViewholder(View itemView) {
            super(itemView);
            statusText = itemView.findViewById(R.id.wallet_status);
            numberText = itemView.findViewById(R.id.wallet_number);
            iconView = itemView.findViewById(R.id.wallet_icon);
            card = itemView.findViewById(R.id.walletcard);
        }
    }


}
