package com.ixriza.sdk.component.advert.admob

import android.content.Context
import com.ixriza.sdk.user.base.model.AccountInfo
import com.ixriza.sdk.user.base.model.LoginTypeInfo
import com.ixriza.sdk.user.ui.ItemClickListener

/** The user centre's list of third-party types to bind: as [ThirdPartyLoginAdapter], with the bind texts. */
class ThirdPartyListAdapter(
    context: Context,
    accountInfo: AccountInfo?,
    items: List<LoginTypeInfo>,
    showAsGrid: Boolean,
    maxItemCount: Int,
    orientationChanged: Boolean,
    clickListener: ItemClickListener<LoginTypeInfo>
) : ThirdPartyLoginAdapter(context, accountInfo, items, showAsGrid, maxItemCount, orientationChanged, clickListener) {

    override fun textRes(info: LoginTypeInfo): Int = info.bindTextRes
}
