// Stand-in for the Android support library's RecyclerView, built on GridView (not served by any registry here).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * Built on GridView, unlike the support library's ViewGroup-based RecyclerView; a layout manager
 * only sets the column count.
 */
public class RecyclerView extends GridView {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager lm) {
        setNumColumns(lm.spans);
    }

    /**
     * The animator is ignored.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    public <VH extends ViewHolder> void setAdapter(final Adapter<VH> adapter) {
        BaseAdapter wrapper = new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            @SuppressWarnings("unchecked")
            public View getView(int position, View convertView, ViewGroup parent) {
                VH holder;
                if (convertView == null) {
                    // Every view is created with view type 0, whereas the support library asks the
                    // adapter for each item's type.
                    holder = adapter.onCreateViewHolder(parent, 0);
                    holder.itemView.setTag(holder);
                } else {
                    holder = (VH) convertView.getTag();
                }
                adapter.onBindViewHolder(holder, position);
                return holder.itemView;
            }
        };
        adapter.host = wrapper;
        setAdapter(wrapper);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private BaseAdapter host;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            if (host != null) {
                host.notifyDataSetChanged();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public static class LayoutManager {
        final int spans;

        LayoutManager(int spans) {
            this.spans = spans;
        }
    }

    public static class ItemAnimator {
    }
}
