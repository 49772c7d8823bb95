/*
 * Reports one unit's preload outcome.
 */
package com.ixriza.sdk.component.advert.base.model

data class AdPreloadResult (val adUnitID:String,
                            val errorCode:Int?,
                            val preloadedCount :Int =0,
                            val errorDescription: String? = null){
    /**
     * Success depends only on preloadedCount being above 0, whatever errorCode says.
     */
    fun isSuccess():Boolean=preloadedCount>0
}
