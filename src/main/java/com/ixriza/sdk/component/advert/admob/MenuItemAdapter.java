/*
 * Adapts a list of browser-action items to list rows, each showing the item's title and an icon.
 * Rows are inflated from the androidx browser-actions row layout and reused through a ViewHolder
 * kept in the view tag. An icon comes either from a resource id, set at once, or from a URI,
 * loaded in the background. The loaded bitmap is applied on the main thread and is dropped if the
 * row has since been bound to a different title.
 */
package com.ixriza.sdk.component.advert.admob;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import androidx.browser.browseractions.BrowserActionItem;
import androidx.browser.browseractions.BrowserServiceFileProvider;

/**
 * Items and context are kept as the references passed in, so later changes to the list show up
 * through getCount and getView.
 */
@Deprecated
public class MenuItemAdapter extends BaseAdapter {
     final public List<BrowserActionItem> items;

    final public Context context;

    public MenuItemAdapter(List<BrowserActionItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list order is
        // unchanged.
        return position;
    }


    public static class ViewHolder {
        final public ImageView icon;
        final public TextView text;

        public ViewHolder(ImageView icon, TextView text) {
            this.icon = icon;
            this.text = text;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrowserActionItem item = items.get(position);

        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(
                    androidx.browser.R.layout.browser_actions_context_menu_row, null);
            ImageView icon = convertView.findViewById(androidx.browser.R.id.browser_actions_menu_item_icon);
            TextView text = convertView.findViewById(androidx.browser.R.id.browser_actions_menu_item_text);
            // Fails fast if the layout lacks either view, because every later bind relies on both.
            if (icon == null || text == null) {
                throw new IllegalStateException(
                        "Browser Actions fallback UI does not contain necessary Views.");
            }
            holder = new ViewHolder(icon, text);
            // The holder is cached in the tag so that recycled rows skip findViewById.
            convertView.setTag(holder);
        } else {
            // A recycled view is assumed to come from this adapter, since its tag is cast to
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }


        final String label = item.getTitle();

        holder.text.setText(label);

        // A non-zero resource id takes priority over a URI.
        if (item.getIconId() != 0) {
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), item.getIconId(), null);

            holder.icon.setImageDrawable(drawable);

        } else if (item.getIconUri() != null) {
            // The callback captures this holder and the label, so it can tell whether the row has
            // been rebound before it applies the bitmap.
            final ViewHolder boundHolder = holder;

            ListenableFuture<Bitmap> future =
            BrowserServiceFileProvider.loadBitmap(context.getContentResolver(),
                    item.getIconUri());

            future.addListener(
                    new Runnable() {
                        @Override
                        public void run() {

                            // Rebinding is detected by comparing titles, so a row rebound to
                            // another item with an equal title still gets this bitmap.
                            if (!TextUtils.equals(label, boundHolder.text.getText())) {
                                // The row now shows a different item; ignore the loaded image.
                                return;
                            }

                            Bitmap bitmap = null;
                            try {
                                // The listener runs only after the future completes, so get() does
                                // not block; a failed load leaves bitmap null.
                                bitmap = future.get();
                            } catch (ExecutionException |
                                     InterruptedException ignored) {
                          }
                            if (bitmap != null) {
                                boundHolder.icon.setVisibility(View.VISIBLE);
                                boundHolder.icon.setImageBitmap(bitmap);
                            } else {
                                // Do not display icons if image loading fails.
                                boundHolder.icon.setVisibility(View.INVISIBLE);
                                boundHolder.icon.setImageBitmap(null);
                            }
                        }
                    },
                    new Executor() {
                        @Override
                        public void execute(@NonNull Runnable command) {

                            // The listener touches the row's views: run it on the main thread.
                            new Handler(Looper.getMainLooper()).post(command);

                        }
                    });
        } else {
            // With no icon source, the icon is cleared and hidden so a recycled row does not keep
            // showing a previous item's icon.
            holder.icon.setImageBitmap(null);
            holder.icon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
