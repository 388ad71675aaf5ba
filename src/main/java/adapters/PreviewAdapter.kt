// SHELL: owned by devices
package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class PreviewAdapter(val context: Context) : RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder>() {
    class PreviewViewHolder(val imgProfile: ImageView) : RecyclerView.ViewHolder(imgProfile)

    override fun getItemCount() = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PreviewViewHolder(ImageView(context))

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {}
}
