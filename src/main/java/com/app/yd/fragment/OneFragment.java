/*
 * Home page that builds a banner, a tool grid and a scrolling notice from data held in
 * FirstActivity's static fields, and wires share and search cards. onInitView fills the header
 * texts from FirstActivity.config and rounds two cards, while lazyLoad turns each banner map into
 * a BannerItem and sets the tool adapter. A tool tap goes to openLink, which either opens
 * BrowserActivity with two extras or sends an implicit intent carrying the item's address, chosen
 * by the item's type field. The static methods at the end give outside code access to the share
 * and search actions.
 */
package com.app.yd.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.media.BrowserActivity;
import com.app.media.FirstActivity;
import com.app.media.SearchAppActivity;
import com.app.yd.adapter.BannerAdapter;
import com.app.yd.adapter.HomeToolsAdapter;
import com.app.yd.base.BaseAdapter;
import com.app.yd.base.BaseFragment;
import com.app.yd.databinding.FragmentOneBinding;

import java.util.ArrayList;
import java.util.HashMap;

import model.BannerItem;
import util.CardStyler;

public class OneFragment extends BaseFragment<FragmentOneBinding> {

    @Override
    public void lazyLoad() {
        // Any exception here is logged and skips the rest of the setup, leaving later views empty.
        try {
            ArrayList<BannerItem> list =
                    new ArrayList<BannerItem>();
            for (int i = 0; i < FirstActivity.banner.size(); i++) {
                BannerItem model;
                model = new BannerItem();
                // Each banner field is read by a decoded key and converted with String.valueOf, so
                // a missing key becomes the text "null".
                model.image =
                        String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("", 22)));
                model.title =
                        String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("", 22)));
                model.url =
                        String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("", 22)));
                model.type =
                        String.valueOf(FirstActivity.banner.get(i).get(stringDecrypt("", 22)));
                list.add(model);
                // Runs once per item, so with three banners the banner is created three times, the
                // last time with all three items.
                binding.banner
                        .setAdapter(
                                new BannerAdapter())
                        .setLifecycleRegistry(getLifecycle())
                        .create(list);
            }
            TransitionManager.beginDelayedTransition(
                    binding.getRoot(), new AutoTransition());
            BaseAdapter adapter =
                    new HomeToolsAdapter(FirstActivity.homeTools);

            // Tool clicks are routed through openLink.
            adapter.setOnItemClickListener(
                    (view, item, position) -> openLink(view, item, position));
            binding.rv.setAdapter(adapter);
            // The notice text comes from FirstActivity.config.
            binding.gdtz
                    .setContent(String.valueOf(FirstActivity.config.get(stringDecrypt("", 22))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitView(
            Bundle state, FragmentOneBinding binding, FragmentActivity activity) {
        // Header texts are read from FirstActivity.config by decoded keys.
        binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 22))));
        binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 22))));
        binding.text.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 22))));
        // cardOne gets 12 for the first two corner values and 0 for the last two; cardTwo gets 24
        // for all four.
        CardStyler
                .setCorners(context, binding.cardOne, 12, 12, 0, 0);
        CardStyler
                .setCorners(context, binding.cardTwo, 24, 24, 24, 24);
        binding
                .iconCard
                .setOnClickListener(
                        v -> shareApp(v));
        binding
                .searchCard
                .setOnClickListener(
                        v -> openSearch(v));
    }

    // Decodes an obfuscated hex string
    public static String stringDecrypt(String encryptedHexString, int key) {
        try {
            int len = encryptedHexString.length() / 2;
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int index = i * 2;
                int high =
                        "".indexOf(encryptedHexString.charAt(index)) << 4;
                int low = "".indexOf(encryptedHexString.charAt(index + 1));
                bytes[i] = (byte) (high | low);
            }

            byte keyByte = (byte) (key ^ 0x4d);
            byte prevByte = 25;
            byte decryptedByte = (byte) (bytes[0] ^ prevByte);
            bytes[0] = decryptedByte;
            for (int i = 1; i < len; i++) {
                decryptedByte = (byte) (decryptedByte ^ bytes[i] ^ keyByte);
                bytes[i] = decryptedByte;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void openLink(View v, HashMap item, int position) {
        // Items whose type field matches the decoded value open in BrowserActivity; all others go
        // through an implicit intent.
        if (String.valueOf(item.get(stringDecrypt("", 22))).equals(stringDecrypt("", 22))) {
            Intent intent =
                    new Intent(v.getContext(), BrowserActivity.class);
            intent.putExtra(
                    stringDecrypt("", 22),
                    String.valueOf(item.get(stringDecrypt("", 22))));
            intent.putExtra(stringDecrypt("", 22),
                    String.valueOf(item.get(stringDecrypt("", 22))));
            startActivity(intent);
        } else
        try {
            Uri uri =
                    Uri.parse(String.valueOf(item.get(stringDecrypt("", 22))));
            Intent intent = new Intent();
            intent.setAction(stringDecrypt("", 22));
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares a text taken from FirstActivity.config, wrapped in a chooser so the user picks the
     * receiving app.
     */
    private void shareApp(View v) {
        Intent intent = new Intent();
        intent.setAction(stringDecrypt("", 22));
        intent.putExtra(
                stringDecrypt("", 22),
                String.valueOf(FirstActivity.config.get(stringDecrypt("", 22))));
        intent.setType(stringDecrypt("", 22));
        startActivity(
                Intent.createChooser(
                        intent, stringDecrypt("", 22)));
    }

    private void openSearch(View v) {
        startActivity(new Intent(context, SearchAppActivity.class));
    }

    /**
     * Static bridges call the private search and share actions for a given fragment.
     */
    public static void openSearch(OneFragment fragment, View v) {
        fragment.openSearch(v);
    }

    public static void shareApp(OneFragment fragment, View v) {
        fragment.shareApp(v);
    }
}
