/*
 * Binds a list of ServerItem entries to rows that show a name, a flag image and a radio button,
 * and tracks which single row is selected. The selection lives in selectedPosition, is seeded by
 * the caller and changes when a row is tapped. Each tap also copies the index into
 * VpnFragment.selectedServer, then notifyDataSetChanged redraws the rows so only the selected one
 * shows as checked.
 */
package net.garmenix.lazycoder.seoulvpn;

import com.squareup.picasso.Picasso;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import net.garmenix.lazycoder.seoulvpn.fragment.VpnFragment;
import net.garmenix.lazycoder.seoulvpn.model.ServerItem;

public class ServerListAdapter extends ArrayAdapter<ServerItem> {

    private Context context;
    /**
     * Index into servers of the checked row, compared with each row's position in getView.
     */
    private int selectedPosition;
    /**
     * Radio button of the row last drawn or tapped as selected, kept so a later tap can uncheck it
     * directly.
     */
    private RadioButton selectedButton;
    private String imageBaseUrl = "http://auth.media.example/uploads/form_vpnserver/";
    private ArrayList<ServerItem> servers;

    public ServerListAdapter(Context context, ArrayList<ServerItem> servers, int selectedPosition) {
        super(context, R.layout.server_list_item, servers);
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.servers = servers;
        Log.d("test", "ListViewAdapter: " + selectedPosition);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        final ViewHolder holder;

        // Rows are recycled, so a row is inflated and its child views cached in a ViewHolder tag
        // only once; later calls reuse that tag.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.server_list_item, parent, false);

            holder = new ViewHolder();
            holder.radioButton = view.findViewById(R.id.radioButton);
            holder.nameView = view.findViewById(R.id.serverName);
            holder.flagView = view.findViewById(R.id.image);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.nameView.setText(servers.get(position).getName());
        // The flag URL is the fixed base plus the item's image name, and Picasso loads it
        // asynchronously into the row's ImageView.
        Picasso.with(context).load(imageBaseUrl + servers.get(position).getImage()).into(holder.flagView);
        Log.d("SeoulVPN", "getView: " + servers.get(position).getImage());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one server can be checked at a time
                if (position != selectedPosition && selectedButton != null) {
                    selectedButton.setChecked(false);
                }
                try {
                    selectedPosition = position;
                    selectedButton = holder.radioButton;
                    selectedButton.setChecked(true);
                    // The index is also written to a static field of VpnFragment, which is state
                    // shared outside this adapter.
                    VpnFragment.selectedServer = position;
                    notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        });

        // Every bind sets the radio state explicitly, because a recycled row may still show the
        // check of the item it displayed before.
        if (position == selectedPosition) {
            selectedButton = holder.radioButton;
            selectedButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
        return view;
    }

    class ViewHolder {
        RadioButton radioButton;
        TextView nameView;
        ImageView flagView;
    }
}
