/*
 * Feeds a list view one row per PhraseItem, showing its phrase, its second title and an image.
 * getView inflates the row layout only when no recycled view is passed, and stores the row's three
 * child views in a ViewHolder tag so reused rows skip the lookups.
 */
package com.telveno.english_kinya_demo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class CustomBaseAdapter extends BaseAdapter {
    Context context;
    List<PhraseItem> phraseItems;




    public CustomBaseAdapter(Context context, List<PhraseItem> phraseItems) {
        this.context = context;
        this.phraseItems = phraseItems;
    }

    private class ViewHolder {
        ImageView imageView;
        TextView txtPhrase;
        TextView txtPhraseKinya;
    }

    @Override
    public int getCount() {

        return phraseItems.size();
    }

    @Override
    public Object getItem(int position) {

        return phraseItems.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Uses indexOf, so equal items share the first match's id: if positions 0 and 3 hold equal
        // items, position 3 gets id 0.
        return phraseItems.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.one_phrase, null);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.icon);
            holder.txtPhrase = convertView.findViewById(R.id.txt_Engl);
            holder.txtPhraseKinya = convertView.findViewById(R.id.txt_Kinya);

            convertView.setTag(holder);
        } else {
            // The cast holds because each view this adapter inflates is tagged with its holder
            // before being returned.
            holder = (ViewHolder) convertView.getTag();
        }

        PhraseItem row_pos = phraseItems.get(position);

        holder.txtPhrase.setText(row_pos.getPhrase());
        holder.txtPhraseKinya.setText(row_pos.getTitleKinya());
        // The phrase id is passed as an image resource id, so it must name a drawable.
        holder.imageView.setImageResource(row_pos.getPhraseId());


        return convertView;
    }
}
