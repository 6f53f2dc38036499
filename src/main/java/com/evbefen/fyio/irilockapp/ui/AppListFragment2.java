package com.evbefen.fyio.irilockapp.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows installed apps through AppLockAdapter, keeps the full loaded list in apps and filters by
 * label text.
 */
public class AppListFragment2
        extends android.support.v4.b.ao
        implements android.support.v4.b.as, AppSelectionHost {

    private List apps;
    private AppListListener listener;
    AppLockAdapter adapter;
    String searchText;
    android.support.v4.h.q handler;

    public void refreshAdapter() {
        adapter.unlockAll();
    }

    public List getApps() {
        return apps;
    }

    @Override
    public android.support.v4.c.n a(int i, Bundle bundle) {
        return new InstalledAppLoader(q());
    }

    @Override
    public void a(android.support.v4.c.n appentryLoader) {
        // The adapter is emptied on loader reset, but apps keeps the last loaded list.
        adapter.setItems(null);
    }

    @Override
    public void a(android.support.v4.c.n appentryLoader, Object data) {
        onAppsLoaded(appentryLoader, (List)data);
    }

    /**
     * The adapter gets a copy, so filtering the adapter never shrinks apps, which remains the
     * source for filtering and selection.
     */
    public void onAppsLoaded(android.support.v4.c.n appentryLoader, List list) {

        apps = list;
        adapter.setItems(new ArrayList(list));

        if(z())
            a(true);
        else
            b(true);

        // The listener is optional; with none set, finished loads are not reported.
        if(listener!=null)
            listener.onListChanged();
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void a(ListView listView, View itemView, int position, long id) {
        super.a(listView, itemView, position, id);
    }

    public void setListener(AppListListener listener) {
        this.listener = listener;
    }

    /**
     * Scans apps rather than the filtered adapter contents, so selected apps hidden by a filter
     * are still returned.
     */
    @Override
    public List getSelectedApps() {
        List list = new ArrayList();

        for(int i = 0; i < apps.size(); i++)
            if(((AppEntry)apps.get(i)).isSelected())
                list.add((AppEntry)apps.get(i));

        return list;
    }

    /**
     * Only the labels are lowercased, so uppercase letters in text never match. An empty text
     * matches every app.
     */
    public void filterApps(String text) {

        List resultList = new ArrayList();

		for(AppEntry appentry:(List<AppEntry>)apps) {

			if(appentry.getLabel().toLowerCase().contains(text))
                resultList.add(appentry);
        }
        // Headers are hidden while any filter text is set.
        if(!text.isEmpty())
            adapter.headersHidden = true;
        else
            adapter.headersHidden = false;

            adapter.setItems(resultList);
            adapter.notifyDataSetChanged();
    }

    @Override
    public void confirmSelection() {
        if(listener!=null)
            listener.onConfirm();
    }

    @Override
    public void d(Bundle bundle) {

        super.d(bundle);

        a("No applications");
        f(true);

        adapter = new AppLockAdapter(q());
        adapter.setListener(this);
        a(adapter);
        a(false);

        E().a(0, null, this);
        apps=new ArrayList();
    }

    public void restartLoading() {
        E().b(0, null, this);
    }

    public void resetAdapter() {
        adapter.lockAll();
    }

}
