package app.main.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.platform.dai.entity.TimeLineShareInfo;

import java.util.List;

/**
 * Achievements of the timeline share card: each item is its round icon over its title.
 */
public class AcheAdapter extends RecyclerView.Adapter<AcheAdapter.AcheViewHolder> {

    private final Context context;
    private final List<TimeLineShareInfo.AcheBean> acheList;

    public AcheAdapter(Context context, List<TimeLineShareInfo.AcheBean> acheList) {
        this.context = context;
        this.acheList = acheList;
    }

    @NonNull
    @Override
    public AcheViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        int iconSize = (int) (48 * context.getResources().getDisplayMetrics().density);
        ImageView icon = new ImageView(context);
        item.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        item.addView(title);
        return new AcheViewHolder(item, icon, title);
    }

    @Override
    public void onBindViewHolder(@NonNull AcheViewHolder holder, int position) {
        TimeLineShareInfo.AcheBean ache = acheList.get(position);
        Glide.with(context).load(ache.getAche_icon()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.icon);
        holder.title.setText(ache.getAche_title());
    }

    @Override
    public int getItemCount() {
        return acheList.size();
    }

    static class AcheViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        AcheViewHolder(LinearLayout item, ImageView icon, TextView title) {
            super(item);
            this.icon = icon;
            this.title = title;
        }
    }
}
