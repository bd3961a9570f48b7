// Stand-in for FirebaseUI's FirebaseRecyclerAdapter: while listening, keeps the query's children (in key order) mapped
// to T and tells the RecyclerView what changed (appended children as inserted ranges).
package com.firebase.ui.database;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final FirebaseRecyclerOptions<T> options;
    private final List<String> keys = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private final List<T> items = new ArrayList<>();
    private ValueEventListener listener;

    public FirebaseRecyclerAdapter(FirebaseRecyclerOptions<T> options) {
        this.options = options;
    }

    public void startListening() {
        if (listener != null) return;
        listener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                update(snapshot);
            }

            // A cancelled query is ignored in this stub; FirebaseUI's adapter passes the error to
            // its onError method.
            @Override
            public void onCancelled(DatabaseError error) {}
        };
        options.query.addValueEventListener(listener);
    }

    public void stopListening() {
        if (listener == null) return;
        options.query.removeEventListener(listener);
        listener = null;
        keys.clear();
        values.clear();
        items.clear();
        notifyDataSetChanged();
    }

    private void update(DataSnapshot snapshot) {
        List<String> newKeys = new ArrayList<>();
        List<Object> newValues = new ArrayList<>();
        List<T> newItems = new ArrayList<>();
        for (DataSnapshot child : snapshot.getChildren()) {
            newKeys.add(child.getKey());
            newValues.add(child.getValue());
            newItems.add(child.getValue(options.modelClass));
        }
        int oldSize = keys.size();
        boolean appended = newKeys.size() >= oldSize && newKeys.subList(0, oldSize).equals(keys);
        List<Object> oldValues = new ArrayList<>(values);
        keys.clear();
        keys.addAll(newKeys);
        values.clear();
        values.addAll(newValues);
        items.clear();
        items.addAll(newItems);
        // Removals and reorders end in a full data-set change here, where FirebaseUI notifies
        // removed and moved items one by one.
        if (!appended) {
            notifyDataSetChanged();
            return;
        }
        for (int i = 0; i < oldSize; i++) if (!Objects.equals(oldValues.get(i), newValues.get(i))) notifyItemChanged(i);
        if (newKeys.size() > oldSize) notifyItemRangeInserted(oldSize, newKeys.size() - oldSize);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, items.get(position));
    }

    protected abstract void onBindViewHolder(VH holder, int position, T model);
}
