/*
 * Shows installed apps in a list fragment, fed by a loader started in onActivityCreated and
 * rendered through AppLockAdapter. When a load finishes, the full list is kept in apps and the
 * adapter receives a copy, so filterApps can narrow what is shown and then restore it. The
 * fragment is registered as the adapter's listener: it reports selected entries and passes
 * confirmation and reload events to an optional AppListListener.
 */
package com.evbefen.fyio.irilockapp.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class AppListFragment2
        extends android.support.v4.app.ListFragment
        implements android.support.v4.app.LoaderManager.LoaderCallbacks, AppSelectionHost {

    /**
     * Full loaded list; filterApps and getSelectedApps read from it, not from the adapter's
     * current items.
     */
    private List apps;
    private AppListListener listener;
    AppLockAdapter adapter;
    String searchText;
    android.os.Handler handler;

    public void refreshAdapter() {
        adapter.unlockAll();
    }

    public List getApps() {
        return apps;
    }

    @Override
    public android.support.v4.content.Loader onCreateLoader(int i, Bundle bundle) {
        return new InstalledAppLoader(getActivity());
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader appentryLoader) {
        adapter.setItems(null);
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader appentryLoader, Object data) {
        onAppsLoaded(appentryLoader, (List)data);
    }

    public void onAppsLoaded(android.support.v4.content.Loader appentryLoader, List list) {

        apps = list;
        // A copy is passed so that the adapter and apps do not share one list object.
        adapter.setItems(new ArrayList(list));

        // The animated reveal is used only when the fragment is resumed.
        if(isResumed())
            setListShown(true);
        else
            setListShownNoAnimation(true);

        if(listener!=null)
            listener.onListChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onListItemClick(ListView listView, View itemView, int position, long id) {
        super.onListItemClick(listView, itemView, position, id);
    }

    public void setListener(AppListListener listener) {
        this.listener = listener;
    }

    @Override
    public List getSelectedApps() {
        List list = new ArrayList();

        // Scans the full list, so selected entries hidden by a filter are still returned.
        for(int i = 0; i < apps.size(); i++)
            if(((AppEntry)apps.get(i)).isSelected())
                list.add((AppEntry)apps.get(i));

        return list;
    }

    /**
     * Matches labels and text case-insensitively. An empty text matches every app.
     */
    public void filterApps(String text) {

        List resultList = new ArrayList();

		for(AppEntry appentry:(List<AppEntry>)apps) {

			if(appentry.getLabel().toLowerCase().contains(text.toLowerCase()))
                resultList.add(appentry);
        }
        // Any filter text hides the headers, for example "ma"; an empty text shows them again
        // along with every app.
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
    public void onActivityCreated(Bundle bundle) {

        super.onActivityCreated(bundle);

        setEmptyText("No applications");
        setHasOptionsMenu(true);

        adapter = new AppLockAdapter(getActivity());
        adapter.setListener(this);
        setListAdapter(adapter);
        setListShown(false);

        // Loader id 0 is the same id that restartLoading restarts.
        getLoaderManager().initLoader(0, null, this);
        apps=new ArrayList();
    }

    public void restartLoading() {
        getLoaderManager().restartLoader(0, null, this);
    }

    public void resetAdapter() {
        adapter.lockAll();
    }

}
