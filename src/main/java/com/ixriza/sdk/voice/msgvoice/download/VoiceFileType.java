/*
 * Ties each numeric file type stored with a task to the helper that DownloadManager notifies about
 * that type's download events; Voice, with type 1, is the only value.
 */
package com.ixriza.sdk.voice.msgvoice.download;

import com.ixriza.sdk.voice.msgvoice.VoiceFileTypeHelper;

public enum  VoiceFileType {

    Voice(1, new VoiceFileTypeHelper())
    ;

    private int mType ;
    private AbstractFileTypeHelper mHelper ;
    VoiceFileType(int type, AbstractFileTypeHelper helper){
        mType = type;
        mHelper = helper;
    }

    public AbstractFileTypeHelper getHelper() {
        return mHelper;
    }

    public int getType() {
        return mType;
    }

    public static VoiceFileType[] allTypes(){
        return new VoiceFileType[]{
                VoiceFileType.Voice,
        };
    }

    /**
     * Searches values() in order; an unknown type gives null, which each caller in DownloadManager
     * checks.
     */
    public static AbstractFileTypeHelper getFileTypeHelper(int type){
        for(VoiceFileType adt : values()){
            if(adt.getType() == type){
                return adt.getHelper();
            }
        }
        return null;
    }
}
