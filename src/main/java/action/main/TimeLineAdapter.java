/*
 * RecyclerView adapter that shows a list of run history records as timeline rows.
 * onCreateViewHolder inflates the row layout and TimeLineViewHolder caches its views.
 * onBindViewHolder fills date, time, duration, calories, pace, distance and thumbnail from the
 * record at that position. Tapping a row builds an OutDoorInfo from the same record and opens the
 * route screen with the path points. The list is held by reference, so the caller must call the
 * usual notify methods after changing it.
 */
package action.main;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.dai.R;
import com.platform.dai.activitys.RunDoorRouteActivity;
import com.platform.dai.entity.OutDoorInfo;
import com.platform.dai.entity.PaoBuInfoHistoryInfo;

import com.bumptech.glide.Glide;
import app.util.TimeUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.TimeLineViewHolder> {

    public Context context;
    public List<PaoBuInfoHistoryInfo> historyList;

    /**
     * Shared two-decimal format for the calorie and distance columns, so 3.1 is shown as "3.10".
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.00");


    public TimeLineAdapter(Context context, List<PaoBuInfoHistoryInfo> historyList) {
        this.context = context;
        this.historyList = historyList;
    }

    /**
     * Treats a 10-character string as seconds and appends "000" to get milliseconds; any other
     * length is parsed as milliseconds as is. A non-numeric string throws NumberFormatException,
     * which the bind method catches. The caller appends the day character after this result.
     */
    public static String formatDate(String timeStr) {
        String ts = timeStr;
        if (ts.length() == 10) {
            ts += "000";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd");
        return sdf.format(new Date(Long.parseLong(ts)));
    }

    /**
     * Same seconds-to-milliseconds rule as formatDate, but gives only hour and minute, used as the
     * row title prefix.
     */
    public static String formatTime(String timeStr) {
        String ts = timeStr;
        if (ts.length() == 10) {
            ts += "000";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(Long.parseLong(ts)));
    }

    @Override
    public void onBindViewHolder(@NonNull final TimeLineViewHolder holder, int position) {
        // An empty or null list binds nothing; getItemCount already returns 0 in that case.
        if (historyList == null || historyList.size() == 0) {
            return;
        }

        // Any exception during binding, such as a bad timestamp, is printed and leaves the row
        // partly filled rather than crashing the list.
        try {
            final PaoBuInfoHistoryInfo item = historyList.get(position);

            holder.dateText.setText(String.format("%s日", formatDate(item.getStart_time() + "")));

            holder.titleText.setText(String.format("%s 户外跑步", formatTime(item.getStart_time() + "")));

            holder.durationText.setText(TimeUtils.formatDuration(item.getDuration()));

            holder.calorieText.setText(String.format("%s",
                    decimalFormat.format(historyList.get(position).getCalorie())));

            // Splits the integer speed into whole sixties and the remainder. For example, 385
            // gives min 6 and remainder 25, shown as 6"25".
            int min = item.getSpeed() / 60;
            holder.speedText.setText(String.format("%s\"%s\"", min,
                    item.getSpeed() - min * 60));
            holder.distanceText.setText(String.format("%s",
                    decimalFormat.format(historyList.get(position).getDistance())));

            // Without an image URL the row shows the default run thumbnail; otherwise Glide loads
            // the URL into the row.
            if (TextUtils.isEmpty(item.getImg())) {
                holder.thumbnail.setImageResource(R.mipmap.run_thumbnail_default);
            } else {
                Glide.with(context).load(item.getImg()).into(holder.thumbnail);
            }

            // The listener captures this row's item, so each row opens its own record even after
            // the holder is reused.
            holder.container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, RunDoorRouteActivity.class);
                    intent.putParcelableArrayListExtra("LatLngs", item.getLatLngs(item.getPath()));

                    // Unlike the list's "0.00" format, "#.##" drops trailing zeros, so 3.10 is
                    // sent as "3.1".
                    DecimalFormat df = new DecimalFormat("#.##");

                    OutDoorInfo info = new OutDoorInfo();
                    info.setCalorie(df.format(item.getCalorie()));
                    // Distance is multiplied by 1000 before it is passed on; for example, 2.5
                    // becomes 2500.0.
                    info.setOutDoorkilometre(item.getDistance() * 1000.0);
                    info.setOutDoorUserTime(item.getDuration() + "");
                    info.setOutDoorendTime(TimeUtils.formatTimestamp(String.format("%s",
                            item.getEnd_time()), "yyyy/MM/dd HH:mm"));
                    info.setOutDoorEndTimeStamp(item.getEnd_time());
                    info.setAveSpeed(item.getSpeed());
                    intent.putExtra("outDoorInfo", info);
                    // The history flag is passed as false to the route screen.
                    intent.putExtra("history", false);
                    context.startActivity(intent);
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return historyList == null ? 0 : historyList.size();
    }

    @NonNull
    @Override
    public TimeLineViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates with a null parent, so the root view gets no layout params from the
        // RecyclerView.
        View rootView = View.inflate(context, R.layout.item_run_history, null);
        return new TimeLineViewHolder(rootView);
    }


    /**
     * Looks up each row view once by id, so binding does not repeat findViewById calls.
     */
    public static class TimeLineViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView durationText;
        public TextView calorieText;
        public TextView distanceText;
        public TextView dateText;
        public TextView titleText;
        public TextView speedText;
        public final RelativeLayout container;

        public TimeLineViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            dateText = itemView.findViewById(R.id.date_text);
            titleText = itemView.findViewById(R.id.title_text);
            durationText = itemView.findViewById(R.id.text_duration);
            calorieText = itemView.findViewById(R.id.text_calorie);
            distanceText = itemView.findViewById(R.id.text_distance);
            thumbnail = itemView.findViewById(R.id.item_thumbnail);
            speedText = itemView.findViewById(R.id.text_speed);
        }
    }


}
