/*
 * Holds a user's identity and contact details as nullable strings that default to empty, and
 * compares two such records by which fields are filled rather than by their values.
 */
package com.ixriza.sdk.user.base.model

data class IxriZaPersonalInfo(
        var userid : String? = "",
        var passportid : String? = "",
        var birthday : String? = "",
        var phone:String? = "",
        var regioncode:String? = "",
        var areacode:String? = "",
        var waregioncode:String? = "", // WhatsApp region code
        var waareacode:String? = "", // WhatsApp area code
        var whatsapp:String? = "",
        var line:String? = "",
        var discord:String? = "",
        var encryptphone: String? = "", // encrypted phone number
        var encryptwhatsapp: String? = "" // encrypted WhatsApp number
){
        // True when any contact field switched between empty and filled
        fun hasStateChanged(info: IxriZaPersonalInfo?): Boolean {
                // A missing record to compare with counts as a change.
                if (info == null) {
                    return true
                }
                // Checks line, discord, whatsapp, phone and birthday in that order and returns at
                // the first mismatch; userid, passportid, the region and area codes and the
                // encrypted fields are never compared.
                var isChanged =
                        info.line.isNullOrEmpty() != line.isNullOrEmpty()
                return if (isChanged) {
                    true
                } else {
                    isChanged =
                            info.discord.isNullOrEmpty() != discord.isNullOrEmpty()
                    if (isChanged) {
                        true
                    } else {
                        isChanged =
                                info.whatsapp.isNullOrEmpty() != whatsapp.isNullOrEmpty()
                        if (isChanged) {
                            true
                        } else {
                            isChanged =
                                    info.phone.isNullOrEmpty() != phone.isNullOrEmpty()
                            if (isChanged) {
                                true
                            } else {
                                // Null and empty both count as empty, so null against "" is no
                                // change, and "abc" against "xyz" is no change either, since both
                                // are filled.
                                isChanged = info.birthday.isNullOrEmpty() != birthday.isNullOrEmpty()
                                isChanged
                            }
                        }
                    }
                }
        }
}
