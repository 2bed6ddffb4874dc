/*
 * Wraps another RecyclerView adapter and puts a single header container at adapter position 0,
 * shifting every wrapped position up by one. The header gets the reserved view type
 * Integer.MIN_VALUE, which onCreateViewHolder and both layout-manager hooks check to recognise it.
 * Change events from the wrapped adapter are relayed through dataObserver with positions offset by
 * one, and that observer is attached to the wrapped adapter whenever the RecyclerView registers
 * with this one.
 */
package com.wm.priberix.views.recyclerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * The header container
	 */
	private final FrameLayout headerContainer;
	/**
	 * The adapter to be wrapped by this class
	 */
	private final RecyclerView.Adapter wrappedAdapter;
	/**
	 * Forwards changes of the wrapped adapter, shifted by the header
	 */
	private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onChanged() {
			// A full reset is forwarded unchanged because it carries no positions.
			notifyDataSetChanged();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			// Example: wrapped items 2 to 4 changing (start 2, count 3) are reported here as
			// positions 3 to 5, since position 0 is the header.
			notifyItemRangeChanged(positionStart + 1, itemCount);
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			notifyItemRangeInserted(positionStart + 1, itemCount);
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			notifyItemMoved(fromPosition + 1, toPosition + 1);
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			notifyItemRangeRemoved(positionStart + 1, itemCount);
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
			notifyItemRangeChanged(positionStart + 1, itemCount, payload);
		}
	};

	/**
	 * Construct an adapter which accept header view
	 */
	public WrapperAdapter(RecyclerView.Adapter wrappedAdapter, FrameLayout headerContainer) {
		this.wrappedAdapter = wrappedAdapter;
		this.headerContainer = headerContainer;
	}

	/**
	 * Get the wrapped adapter
	 */
	public RecyclerView.Adapter getWrappedAdapter() {
		return wrappedAdapter;
	}

	/**
	 * One more than the wrapped count, so an empty wrapped adapter still yields the header alone.
	 */
	@Override
	public int getItemCount() {
		// Add header size
		return wrappedAdapter.getItemCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// the header uses a reserved view type
		if (position == 0) {
			return Integer.MIN_VALUE;
		}
		// Position 3 here maps to wrapped position 2.
		return wrappedAdapter.getItemViewType(position - 1);
	}

	@Override
	public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
		// Handle GridLayoutManager
		final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		// Only applies when the layout manager is already set at the moment this adapter attaches.
		if (layoutManager instanceof GridLayoutManager) {
			final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
			// the header spans the whole row
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					final WrapperAdapter adapter = (WrapperAdapter) recyclerView.getAdapter();
					final int type = adapter.getItemViewType(position);
					// The header spans the full row while every other item takes one span,
					// replacing any lookup set on the manager before.
					return isHeaderPosition(type) ? gridLayoutManager.getSpanCount() : 1;
				}
			});
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// Position 0 is the header, which needs no binding since it shows the shared container as
		// is.
		if (position > 0 && position < getItemCount()) {
			wrappedAdapter.onBindViewHolder(holder, position - 1);
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if (viewType == Integer.MIN_VALUE) {
			// Each header holder wraps the same container instance passed to the constructor.
			return new HeaderViewHolder(headerContainer);
		}
		return wrappedAdapter.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);

		// Handle StaggeredGridLayoutManager
		int itemPosition = holder.getAdapterPosition();
		// Falls back to the holder's own view type when it has no adapter position.
		final int type = itemPosition == RecyclerView.NO_POSITION ? holder.getItemViewType() : getItemViewType(itemPosition);
		if (isHeaderPosition(type)) {
			final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
			if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
				StaggeredGridLayoutManager.LayoutParams sgl = (StaggeredGridLayoutManager.LayoutParams) lp;
				// Makes the header fill the whole width of a staggered grid.
				sgl.setFullSpan(true);
			}
		}
	}

	@Override
	public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
		super.registerAdapterDataObserver(observer);
		// Each registration of an outer observer also attaches dataObserver to the wrapped
		// adapter, so the wrapped adapter's changes reach the RecyclerView.
		wrappedAdapter.registerAdapterDataObserver(dataObserver);
	}

	@Override
	public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
		super.unregisterAdapterDataObserver(observer);
		wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
	}

	private boolean isHeaderPosition(int type) {
		return type == Integer.MIN_VALUE;
	}

	static class HeaderViewHolder extends RecyclerView.ViewHolder {

		HeaderViewHolder(View itemView) {
			super(itemView);
		}
	}

}
