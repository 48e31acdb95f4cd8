/*
 * Lists saved USSD codes with a name, a code and a camera checkbox. Tapping a row dials the code
 * or opens the camera top-up, the edit icon opens an edit dialog, and a long press offers
 * deletion. The listener classes share this list through adapter.ussds and call back into
 * removeItem. Changes go to HomeActivity's static appDao before the views are refreshed.
 */
package com.torrero.airtimeloader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torrero.airtimeloader.R;
import com.torrero.airtimeloader.models.Ussd;
import com.torrero.airtimeloader.ui.HomeActivity;
import com.torrero.airtimeloader.util.Dail;

import java.util.List;

public class Cadapter extends RecyclerView.Adapter<Cadapter.myViewholder> {
    public Context context;
    public List<Ussd> ussds;
    public LayoutInflater inflater;

    public Cadapter(Context context, List<Ussd> ussds) {
        this.context = context;

        this.ussds = ussds;
        inflater = LayoutInflater.from(context);

    }

    public class myViewholder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView codeText;
        public LinearLayout cardLayout;
        public CheckBox checkBox;

        public ImageView editIcon;


        public myViewholder(View view) {
            super(view);
            nameText = view.findViewById(R.id.ussd_card_name);
            codeText = view.findViewById(R.id.ussd_card_code);
            cardLayout = view.findViewById(R.id.ussd_card_view);
            checkBox = view.findViewById(R.id.ussd_card_chkSelected);
            editIcon = view.findViewById(R.id.ussd_card_edit);
        }
    }

    @Override
    public int getItemCount() {
        if (ussds == null) {
            return 0;
        }
        return ussds.size();
    }

    /**
     * Finds the row by equals, so the Ussd must still be in the list; otherwise indexOf gives -1
     * and remove(-1) throws. For example, with 5 rows, removing position 1 leaves 4, so rows 1 to
     * 3 are rebound.
     */
    public void removeItem(Ussd ussd) {
        int position = ussds.indexOf(ussd);
        ussds.remove(position);
        HomeActivity.appDao.deleteUssd(ussd);
        notifyItemRemoved(position);
        // The rows below moved up: rebind them, so their listeners hold their new positions.
        notifyItemRangeChanged(position, getItemCount() - position);

    }

    /**
     * Writes to the database first, then replaces the entry and redraws every row; pos must be a
     * valid index.
     */
    public void updateItem(int pos, Ussd ussd) {
        HomeActivity.appDao.updateUssd(ussd);
        ussds.set(pos, ussd);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(myViewholder holder, final int position) {
        holder.codeText.setText(ussds.get(position).getCode());
        holder.nameText.setText(ussds.get(position).getName());
        // The flag is stored as text: parseBoolean checks the box only for "true" in any case, and
        // null or any other text leaves it unchecked.
        holder.checkBox.setChecked(Boolean.parseBoolean(ussds.get(position).getWithCam()));
        final Ussd ussd = ussds.get(position);
        // This listener holds the Ussd itself, so the row's current index is looked up only when
        // deletion is confirmed.
        holder.cardLayout.setOnLongClickListener(new UssdLongClickListener(this, ussd));

        // Dial the code directly, or open the camera top-up for codes that use it
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any failure here, such as a null flag, a context that is not a HomeActivity, or
                // an error from dialing, shows a toast instead of crashing.
                try {
                    // Only "false" in any case dials directly; every other flag value goes to the
                    // camera top-up. The lookup uses the bound position, which the range rebind in
                    // removeItem keeps current.
                    if (ussds.get(position).getWithCam().equalsIgnoreCase("false")) {
                        Dail.call(context, ussds.get(position).getCode(), "", false);
                    } else {
                        ((HomeActivity) context).showCamTopup(ussds.get(position).getCode());
                    }
                } catch (Exception err) {
                    Toast.makeText(context, "operation failed", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Takes the position at bind time; the row is read from the list only when the icon is
        // clicked.
        holder.editIcon.setOnClickListener(new EditClickListener(this, position));
    }

    @Override
    public myViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View firstView = inflater.inflate(R.layout.ussd_card, parent, false);
        return new myViewholder(firstView);
    }
}
