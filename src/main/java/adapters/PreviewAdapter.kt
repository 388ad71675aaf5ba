package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** Rows of customers' selfies; DialogClickListener2 previews a row's image. Nothing lists them yet. */
class PreviewAdapter(val context: Context) : RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder>() {
    class PreviewViewHolder(val imgProfile: ImageView) : RecyclerView.ViewHolder(imgProfile)

    override fun getItemCount() = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PreviewViewHolder(ImageView(context))

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {}
}
