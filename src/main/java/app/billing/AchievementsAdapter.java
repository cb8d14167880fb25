/*
 * Shows a LinkedHashMap of achievement title to achieved flag as a RecyclerView list, one row per
 * entry in the map's iteration order. onCreateViewHolder inflates a row and wraps it in an
 * AchievementViewHolder. onBindViewHolder finds the entry at the row's position and shows its
 * title. It then either greys the row out and hides its badge, or picks a badge drawable from the
 * title. Every position is its own view type, so each row is inflated and pooled on its own.
 */
package app.billing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import uk.co.torbevik.brainiacgeneralknowledgequiz.R;

public class AchievementsAdapter extends RecyclerView.Adapter {

    // Initialise variables
    public Context context;
    /**
     * Keys must be the exact titles the badge switch matches, and the map's iteration order fixes
     * each row's position.
     */
    public LinkedHashMap<String, Boolean> achievements;

    // Constructor with passed LinkedHashMap and context
    public AchievementsAdapter(LinkedHashMap<String, Boolean> achievements, Context context) {
        this.context = context;
        this.achievements = achievements;
    }

    /**
     * A null map gives zero rows, so onBindViewHolder is never asked to index into it.
     */
    @Override
    public int getItemCount() {
        // Return number of items based on size of achievements array
        if (achievements != null) {
            return achievements.size();
        } else {
            return 0;
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates AchievementViewHolder instances.
        // Keys and values are copied into lists on each bind so they can be indexed by position,
        // and both lists follow the same iteration order. For example, with {"First Game
        // Played"=true, "500 Points"=false}, position 1 gives the title "500 Points" and achieved
        // false. Each value must be non-null, because it is unboxed to a boolean.
        AchievementViewHolder vh = (AchievementViewHolder) holder;

        // Set achievement title in text view
        vh.titleText.setText(new ArrayList<>(achievements.keySet()).get(position));

        // Check if achievement has been achieved
        boolean achieved = new ArrayList<>(achievements.values()).get(position);

        // If NOT achieved, grey out the achievement item
        if (!achieved) {
            // The achieved branch does not reset the text colour or badge visibility. Since every
            // position has its own view type, a holder only comes back to the same row.
            vh.titleText.setTextColor(context.getResources().getColor(R.color.achievement_greyed_out, null));
            vh.badgeImage.setVisibility(View.GONE);
        } else {

            // Otherwise, set correct badge icon for achievement through switch
            switch (new ArrayList<>(achievements.keySet()).get(position)) {

                // Titles are matched exactly, including case, commas and parentheses. A title with
                // no case leaves the badge showing whatever drawable the row layout set.
                case "First Game Played":

                    vh.badgeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_reward_badge_1st_game, null));
                    break;

                case "500 Points":

                    vh.badgeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_reward_badge_500, null));
                    break;

                case "1,000 Points":

                    vh.badgeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_reward_badge_1000, null));
                    break;

                case "2,500 Points":

                    vh.badgeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_reward_badge_2500, null));
                    break;

                case "5,000 Points":

                    vh.badgeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_reward_badge_5000, null));
                    break;

                case "7,500 Points":

                    vh.badgeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_reward_badge_7500, null));
                    break;

                case "10,000 Points":

                    vh.badgeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_reward_badge_10000, null));
                    break;

                case "20,000 Points":

                    vh.badgeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_reward_badge_20000, null));
                    break;

                case "Perfect Score (10/10)":

                    vh.badgeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_reward_badge_perfect_score, null));
                    break;

                case "250 Points":

                    vh.badgeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_reward_badge_250, null));
                    break;

                case "1,500 Points":

                    vh.badgeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_reward_badge_1500, null));
                    break;

                case "15,000 Points":

                    vh.badgeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_reward_badge_15000, null));
                    break;

                case "100,000 Points":

                    vh.badgeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_reward_badge_50000, null));
                    break;

                case "25,000 Points":

                    vh.badgeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_reward_badge_25000, null));
                    break;

                case "5 x Perfect Scores (10/10)":

                    vh.badgeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_reward_five_perfect, null));
                    break;

                case "50,000 Points":

                    vh.badgeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_reward_badge_50000, null));
                    break;
            }
        }
    }

    /**
     * Ids equal positions, so they follow the map order rather than the titles.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes every row a separate view type. RecyclerView pools recycled
     * holders by view type, so a holder is only reused for the row it was first bound to.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    // Custom view holder stores references to contents of each item view
    public class AchievementViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView badgeImage;

        /**
         * The listener may be null. A click is forwarded only when a listener exists and the
         * holder still has an adapter position, since getAdapterPosition gives NO_POSITION when
         * the holder has no current position.
         */
        public AchievementViewHolder(View view, final OnItemClickListener listener) {
            super(view);

            titleText = view.findViewById(R.id.textViewAchievementsRV);
            badgeImage = view.findViewById(R.id.imageViewAchievementsRV);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(position);
                        }
                    }

                }
            });
        }

    }

    // Creating a listener interface
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    // New method is called (by the LayoutManager) when a new item view is needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view
        View cv = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_achivement, parent, false);

        // With a null listener, row clicks reach the holder's handler but are not passed on.
        return new AchievementViewHolder(cv, null);
    }
}
