/*
 * Shows subscription records in a RecyclerView. Each item is an inflated ItemOpenRecordBinding
 * that shows the title, start and end times, member name, pay channel, pay time and transaction
 * id. The list is public and the adapter never notifies itself, so whoever fills it must call a
 * notify method.
 */
package app.subscribe

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.main.ItemOpenRecordBinding
import app.member.SubscribeRecord

class SubscribeRecordAdapter : RecyclerView.Adapter<SubscribeRecordAdapter.RecordViewHolder>() {
    /**
     * getItemCount and onBindViewHolder read this list directly. After changing it, call
     * notifyDataSetChanged or a narrower notify, or the view shows stale rows.
     */
    val mDataList = ArrayList<SubscribeRecord>()

    class RecordViewHolder(val mBinding: ItemOpenRecordBinding) :
        RecyclerView.ViewHolder(mBinding.root)

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        val binding =
            ItemOpenRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecordViewHolder(binding)
    }

    /**
     * position comes from RecyclerView and is within 0 until mDataList.size, as long as the list
     * was not changed without a notify.
     */
    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        val record = mDataList[position]
        val binding = holder.mBinding
        binding.tvSubscribeRecordTitle.text = record.title
        binding.containerStartTime.setContent(record.vipStartTimeStr)
        binding.containerEndTime.setContent(record.vipEndTimeStr)
        binding.containerMemberName.setContent(record.appName)
        binding.containerPayChannel.setContent(record.channelStr)
        binding.containerPayTime.setContent(record.payTimeStr)
        binding.containerOrderId.setContent(record.transactionId)
    }
}
