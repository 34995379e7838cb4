package com.app.yd.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * RecyclerView adapter base that inflates each row's binding by reflection through the class
 * returned by onCreateView. It keeps the caller's list by reference and forwards binding to
 * onBindView. One optional item click listener is stored. When it is set before a row is bound, a
 * tap delivers the row's map and its current position.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.Holder> {

    public ArrayList<T> data;
    public Context context;
    private OnItemClickListener onItemClickListener;

    public BaseAdapter(ArrayList<T> data) {
        this.data = data;
    }

    public abstract int getItemViewType(int position, T item);

    public abstract Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType);

    public abstract void onBindView(ViewBinding binding, T item, int position, int viewType, ArrayList<T> list);

    @Override
    public int getItemViewType(int position) {
        // The subclass picks the view type from the position and the row itself.
        return getItemViewType(position, data.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context is refreshed from the parent, so it is set even if the attach callback has
        // not run.
        context = parent.getContext();
        try {
            // The binding class must have a static inflate(LayoutInflater, ViewGroup, boolean)
            // method. Passing false leaves attaching the row to the RecyclerView.
            ViewBinding binding = (ViewBinding) onCreateView(parent, viewType)
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, LayoutInflater.from(context), parent, false);
            return new Holder(binding);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                // The position is read at click time, so moves or removals since binding do not
                // give a stale index. NO_POSITION, while a change is pending, skips the click.
                int p = holder.getAdapterPosition();
                if (p != RecyclerView.NO_POSITION) {
                    // The unchecked cast only works for adapters whose rows are HashMaps. Type
                    // erasure lets a HashMap<String, String> row pass.
                    onItemClickListener.onItemClick(v, (HashMap<String, Object>) data.get(p), p);
                }
            });
        }
        // The holder's own view type is passed, which matches getItemViewType at creation time.
        onBindView(holder.binding, data.get(position), position, holder.getItemViewType(), data);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addData(T item) {
        data.add(item);
        // After the add, the new row's index is size minus one. For example, three rows become
        // four and index 3 is announced.
        notifyItemInserted(data.size() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, HashMap<String, Object> item, int position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ViewBinding binding;

        public Holder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
