/*
 * Stand-in for the phone's edge panel host, which can't be had here. It sends the host's
 * broadcasts, shows the views that a provider left with SlookCocktailManager, and fills each of
 * their lists with the rows of the RemoteViewsService that the list's adapter names.
 */
package edgepanelhost;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RemoteViews;
import android.widget.RemoteViewsAdapter;
import android.widget.RemoteViewsService;

import com.samsung.android.sdk.look.cocktailbar.SlookCocktailManager;
import com.samsung.android.sdk.look.cocktailbar.SlookCocktailProvider;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class EdgePanelHost {
    private static final int WIDTH = 320;
    private static final int HEIGHT = 640;

    /**
     * Sends a broadcast as the host does and lets the main looper deliver it.
     */
    public static void send(Context context, Intent intent) {
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends the update broadcast for one panel and returns the views it then shows, laid out.
     */
    public static View show(Context context, int cocktailId) throws Exception {
        send(context, new Intent(SlookCocktailProvider.ACTION_COCKTAIL_UPDATE)
                .putExtra(SlookCocktailProvider.EXTRA_COCKTAIL_IDS, new int[]{cocktailId}));
        AppWidgetHostView hostView = new AppWidgetHostView(context);
        View panel = SlookCocktailManager.getInstance(context).getCocktail(cocktailId).apply(context, hostView);
        hostView.addView(panel);
        bindLists(context, panel);
        hostView.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        hostView.layout(0, 0, WIDTH, HEIGHT);
        return panel;
    }

    @SuppressWarnings("unchecked")
    private static void bindLists(Context context, View view) throws Exception {
        if (view instanceof AbsListView && ((AbsListView) view).getAdapter() instanceof RemoteViewsAdapter) {
            Intent intent = ((RemoteViewsAdapter) ((AbsListView) view).getAdapter()).getRemoteViewsServiceIntent();
            Class<? extends RemoteViewsService> service =
                    (Class<? extends RemoteViewsService>) Class.forName(intent.getComponent().getClassName());
            RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(service).onGetViewFactory(intent);
            factory.onCreate();
            factory.onDataSetChanged();
            List<View> rows = new ArrayList<>();
            for (int i = 0; i < factory.getCount(); i++) {
                RemoteViews row = factory.getViewAt(i);
                row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
                rows.add(row.apply(context, (ViewGroup) view));
            }
            ((AbsListView) view).setAdapter(new BaseAdapter() {
                public int getCount() { return rows.size(); }
                public Object getItem(int position) { return rows.get(position); }
                public long getItemId(int position) { return position; }
                public View getView(int position, View convertView, ViewGroup parent) { return rows.get(position); }
            });
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                bindLists(context, ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
