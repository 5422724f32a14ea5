/*
 * Adapts a list of Product to rows of list_item_product, each a single TextView showing the
 * product's name. reloadItems swaps in a new list and makes the ListView ask again for getCount
 * and getView.
 */
package jp.talmelia.amazondiscount.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import jp.talmelia.amazondiscount.R;
import jp.talmelia.amazondiscount.model.Product;

/**
 * Shows product names. The list is held in reverse page order, so row p shows index size - p - 1
 * and the rows appear in page order.
 */
public class ProductListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<Product> products;

    public ProductListAdapter(Context context, List<Product> products) {
        inflater = LayoutInflater.from(context);
        this.products = products;
    }

    public void reloadItems(List<Product> products) {
        // The adapter keeps the caller's list itself, so the caller should not change it later
        // without calling reloadItems again.
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Product getItem(int position) {
        // With 5 products, row 0 reads index 4 and row 4 reads index 0; a position at or past size
        // gives a negative index and get throws.
        return products.get(products.size() - position - 1);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not tied to a product, so after reloadItems the same id can
        // name a different product.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; the layout's root must be a TextView or the cast throws.
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(R.layout.list_item_product, parent, false));
        view.setText(getItem(position).name);
        return view;
    }
}
