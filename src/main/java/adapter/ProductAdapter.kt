package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivatro.retailer.data.model.Product

/** The product list of the B2B and insurance screens: a row per product, its name and price. */
class ProductAdapter(private val products: List<Product>) : RecyclerView.Adapter<ProductAdapter.Row>() {
    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: Row, position: Int) {
        holder.text.text = products[position].let { "${it.name}  ${it.price.orEmpty()}" }
    }

    override fun getItemCount() = products.size
}
