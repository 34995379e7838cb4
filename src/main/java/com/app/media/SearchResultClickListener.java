/*
 * Handles a tap on a search result row from SourceSearchCallback's list. It checks one field of
 * the row for a marker. A match opens LanzouFolderActivity; otherwise it opens AppDetailsActivity
 * with several row fields copied into extras. Both paths build a url from part of
 * SearchAppActivity's current url plus an id, and both pass the position saved at construction.
 */
package com.app.media;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.yd.base.BaseAdapter;

import java.util.HashMap;

import util.CardStyler;

public final class SearchResultClickListener implements BaseAdapter.OnItemClickListener {
    public final SourceSearchCallback owner;
    public final int position;

    public SearchResultClickListener(SourceSearchCallback owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onItemClick(View view, HashMap<String, Object> item, int i) {
        HashMap row = (HashMap) item;
        SourceSearchCallback callback = this.owner;
        // The returned Class is discarded; the call only makes a null owner fail here with
        // NullPointerException.
        callback.getClass();
        // String.valueOf turns a missing field into "null", so a row without that field is treated
        // as not a folder instead of throwing.
        boolean isFolder = String.valueOf(row.get(SourceSearchCallback.decryptString("54766f63"))).contains(SourceSearchCallback.decryptString("c61b7a083466382a76"));
        int listPosition = this.position;
        SourceSearchCallback activityHolder = callback;
        if (isFolder) {
            Intent intent = new Intent(activityHolder.activity.context, LanzouFolderActivity.class);
            String extraKey = SourceSearchCallback.decryptString("556c75");
            String prefix = SourceSearchCallback.decryptString("48776b6f");
            SearchAppActivity searchAppActivity = activityHolder.activity;
            Context context = searchAppActivity.context;
            // The url extra is the prefix, the part of the activity url between the prefix and the
            // end marker, the end marker again, then the row's id field. CardStyler.between does
            // the substring extraction.
            intent.putExtra(extraKey, (prefix + CardStyler.between(SearchAppActivity.getUrl(searchAppActivity), SourceSearchCallback.decryptString("48776b6f"), SourceSearchCallback.decryptString("0e26676929")) + SourceSearchCallback.decryptString("0e26676929")) + row.get(SourceSearchCallback.decryptString("4966")));
            intent.putExtra(SourceSearchCallback.decryptString("5074777176766d6a"), listPosition);
            searchAppActivity.startActivity(intent);
            return;
        }
        Intent intent2 = new Intent(activityHolder.activity.context, AppDetailsActivity.class);
        // The value copied here has one decoded fragment removed by replace before it is stored in
        // the extra.
        intent2.putExtra(SourceSearchCallback.decryptString("5476767362"), String.valueOf(row.get(SourceSearchCallback.decryptString("4e6467635155666b"))).replace(SourceSearchCallback.decryptString("0e247a70"), ""));
        intent2.putExtra(SourceSearchCallback.decryptString("53717874"), String.valueOf(row.get(SourceSearchCallback.decryptString("53717874"))));
        intent2.putExtra(SourceSearchCallback.decryptString("54766f63"), String.valueOf(row.get(SourceSearchCallback.decryptString("54766f63"))));
        // This extra is a fixed decoded string with one row field appended directly, with no
        // separator added.
        intent2.putExtra(SourceSearchCallback.decryptString("496f676d69"), SourceSearchCallback.decryptString("48776b6f68227e6b2d6f676d692032736b7e7e6b6b2a266769292d6f676d69212d61672b") + row.get(SourceSearchCallback.decryptString("496167")));
        String detailsExtraKey = SourceSearchCallback.decryptString("556c75");
        String detailsPrefix = SourceSearchCallback.decryptString("48776b6f");
        SearchAppActivity searchAppActivity2 = activityHolder.activity;
        Context context2 = searchAppActivity2.context;
        // Unlike the folder path, the id here is read from the activity's entry list at the
        // clicked index i, not from row. The two must line up with the adapter's order.
        intent2.putExtra(detailsExtraKey, (detailsPrefix + CardStyler.between(SearchAppActivity.getUrl(searchAppActivity2), SourceSearchCallback.decryptString("48776b6f"), SourceSearchCallback.decryptString("0e26676929")) + SourceSearchCallback.decryptString("0e26676929")) + ((HashMap) SearchAppActivity.getEntries(searchAppActivity2).get(i)).get(SourceSearchCallback.decryptString("4966")));
        intent2.putExtra(SourceSearchCallback.decryptString("5074777176766d6a"), listPosition);
        searchAppActivity2.startActivity(intent2);
    }
}
