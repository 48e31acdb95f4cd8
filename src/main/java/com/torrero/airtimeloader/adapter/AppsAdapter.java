/*
 * Shows a list of app entries, each card with a name, a description and an icon, and opens the
 * entry's link when its card is tapped. onCreateViewHolder inflates a card, the holder looks up
 * its views once, and onBindViewHolder fills them for each position. Picasso fetches the icons
 * from a URL built from each entry's icon file name.
 */
package com.torrero.airtimeloader.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torrero.airtimeloader.R;
import com.torrero.airtimeloader.models.AppData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.myViewholder> {
    public Context context;
    public List<AppData> apps;
    public LayoutInflater inflater;

    /**
     * The list is kept by reference, so later changes to it show only after the caller notifies
     * the adapter.
     */
    public AppsAdapter(Context context, List<AppData> apps) {
        this.context = context;
        this.apps = apps;
        inflater = LayoutInflater.from(context);

    }

    public class myViewholder extends RecyclerView.ViewHolder {
        public TextView nameText, descText;
        public ImageView iconView;
        public CardView cardView;

        public myViewholder(View view) {
            super(view);
            nameText = view.findViewById(R.id.name);
            descText = view.findViewById(R.id.desc);
            iconView = view.findViewById(R.id.app_icon);
            cardView = view.findViewById(R.id.app_card);

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are drawn.
        if (apps == null) {
            return 0;
        }
        return apps.size();
    }

    @Override
    public void onBindViewHolder(myViewholder holder, int position) {

        holder.nameText.setText(apps.get(position).getName());
        holder.descText.setText(apps.get(position).getDescription());

        final AppData app = apps.get(position);
        // The listener captures this row's entry, not its position, and each bind gives a recycled
        // holder a new listener.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = app.getLink();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);

            }
        });
        // The icon field holds only a file name, which is appended to a fixed upload folder; for
        // example, "a.png" is loaded from that folder's a.png.
        String url = "https://app-host.example/uploads/" + app.getIcon();

        // Picasso loads in the background and replaces any earlier load pending on the same
        // ImageView.
        Picasso.with(context).load(url).into(holder.iconView);

    }


    @Override
    public myViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because the RecyclerView
        // adds the row itself.
        View firstView = inflater.inflate(R.layout.app_item, parent, false);
        return new myViewholder(firstView);
    }
}
