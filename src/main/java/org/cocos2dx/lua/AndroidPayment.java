/*
 * Connects Lua in-app purchase code to a payment SDK for one-time products and subscriptions. init
 * stores the activity, then initIabHelp starts the SDK once; when the SDK asks for business data
 * Lua is told, and its answer comes back through onBizInfoResponse. requestForProducts sorts ids
 * into subscription and one-time lists by name and returns prices to Lua, while toBuy launches one
 * purchase at a time. readyToLanuchPurchase acts as the lock: toBuy clears it, and
 * onPurchaseComplete or purchaseFail sets it again and clears the order id sent back with the
 * result.
 */
package org.cocos2dx.lua;

import and.onemt.war.ar.R;

import android.os.Bundle;
import android.widget.Toast;

import com.ixriza.sdk.billing.IxriZaPayment;
import com.ixriza.sdk.billing.model.PayInfo;
import com.ixriza.sdk.billing.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidPayment {
    private static String TAG = "#LOB_IAP";
    private static String currentPurchaseOrderID = "";

    private static Cocos2dxActivity instance;

    // (arbitrary) request code for the purchase flow
    private static final int RC_REQUEST = 10001;

    //商品交易是否打开
    private static boolean isGooglePlayReady = false;

    /**
     * 支付
     */
    private static boolean readyToLanuchPurchase = true;

    private static String curProductID = "";

    // 商品ID定义
    private static List<String> skuList = new ArrayList<>();

    //消耗商品ID定义
    private static List<String> consumList = new ArrayList<>();


    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    private static boolean mWaitPayResume = false;

    private static boolean promoIsRegedit = false;

    private static PromotionCodeBroadcastReceiver promoReceiver = new PromotionCodeBroadcastReceiver();

    private static String base64EncodedPublicKey = null;

    public static void receivedBroadcast() {
    }

    public static void complain(String message) {
    }


    /**
     * Stores the activity used for every UI thread, GL thread and SDK call in this class, so it
     * must run before any other method.
     */
    public static void init(Cocos2dxActivity activity, Bundle savedInstanceState) {
        instance = activity;
    }

    /**
     * Once the SDK is ready, Lua just gets paymentManager_android_callBackStartToPost again on the
     * GL thread; before that, the SDK is initialized and its callbacks feed Lua.
     */
    public static  void  initIabHelp(){
        if (isGooglePlayReady){
            instance.runOnGLThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("paymentManager_android_callBackStartToPost",
                                    "");
                        }
                    });

        } else {
            int initConfig = 2; //default
            IxriZaPayment.init(initConfig, instance,  new IxriZaPayment.PurchaseCallback() {
                @Override
                public void onComplete(int status, String msg) {
                    // Every completion reported by the SDK goes through onPurchaseComplete, which
                    // also frees the purchase lock.
                    onPurchaseComplete(status, msg);
                }

                @Override
                public void onInit(boolean paymentEnabled) {
                    // Marking the SDK ready makes later initIabHelp calls skip init and lets toBuy
                    // get past its early failure branch.
                    isGooglePlayReady = true;
                    // 回调lua   paymentManager_android_callBackStartToPost()
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("paymentManager_android_callBackStartToPost",
                            "");
                }

                // 业务初始化
                @Override
                public void requestBizInfo() {
                    // 回调lua  paymentManager_android_callBackPrepareBizInfo()
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("paymentManager_android_callBackPrepareBizInfo",
                            "");
                }
            });
        }
    }


    /**
     * Any id that contains "sub" counts as a subscription: "vip_sub_30" does and "gems_100" does
     * not. The match is case-sensitive, so "SUB" doesn't count.
     */
    public static boolean judgeIsSub(String productId) {
        return productId.contains("sub");
    }

    /**
     * Forwards Lua's business data to the SDK on the UI thread; a null string is dropped, and the
     * SDK then gets nothing.
     */
    public static void onBizInfoResponse(String data) {
        instance.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (data != null) {
                            IxriZaPayment.onBizInfoResponse(data);
                        }
                    }
                }
        );
    }


     /**
      * Sends status and msg, plus orderID when one is held. The lock and order id are reset inside
      * the GL runnable after Lua has been called, so toBuy stays blocked until that runnable runs.
      */
     private static void onPurchaseComplete(int status, String msg) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status",status);
            jsonObject.put("msg",msg);
            if(currentPurchaseOrderID!=null && !currentPurchaseOrderID.isEmpty()) {
                jsonObject.put("orderID",currentPurchaseOrderID);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String ret = jsonObject.toString();

        instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("paymentManager_android_onPurchaseComplete",
                        ret);
                readyToLanuchPurchase = true;
                currentPurchaseOrderID = "";
            }
        });
    }

    /**
     *查询结果回调
     * @param skuDetailsList
     */
    private static void onQueryProductCallback(List<ProductInfo> skuDetailsList) {
        // Builds one object keyed by product id whose values are JSON strings, not objects, such
        // as {"gems_100":"{\"price\":...,\"displayPrice\":...,\"currency\":...}"}, so Lua must
        // decode each value again. A repeated id keeps the last entry.
        final JSONObject jsonObject = new JSONObject();

        try {
            for (ProductInfo sku : skuDetailsList) {
                JSONObject curJsonObject = new JSONObject();
                curJsonObject.put("price", sku.getPrice());
                curJsonObject.put("displayPrice", sku.getDisplayPrice());
                curJsonObject.put("currency", sku.getCurrency());
                jsonObject.put(sku.getProductId(), curJsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String ret = jsonObject.toString();

        // The one-time and subscription queries each end here, so Lua can receive two separate
        // price lists.
        instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("paymentManager_android_reqListCallBack",
                        ret);
            }
        });
    }

    /**
     * Only clears mWaitPayResume, which toBuy sets when it takes the lock.
     */
    public static void onResume() {
        mWaitPayResume = false;
    }

    /**
     * Frees the lock at once, then passes arg to Lua's failure function on the GL thread; toBuy
     * calls this with an empty string when the SDK isn't ready.
     */
    public static void purchaseFail(final String arg) {
        readyToLanuchPurchase = true;
        instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("paymentManager_android_googlePayFailed",
                        arg);
            }
        });
    }

    /**
     * Prices reach Lua only when the query succeeds, and a failed query sends nothing;
     * requestForProducts calls this even with an empty list.
     */
    public static void readyToPost(List<String> inappSKuList) {
        IxriZaPayment.requestProductList(inappSKuList, new IxriZaPayment.ProductCallback() {
            @Override
            public void onComplete(boolean result, List<ProductInfo> skuList) {
                if (result) {
                    onQueryProductCallback(skuList);
                }
            }
        });
    }
    public static void readyToPostSubscription(List<String> subSKUList) {
        List<String> purchaseSubKeys = new ArrayList<>();
        IxriZaPayment.requestSubscriptionProductList(subSKUList, new IxriZaPayment.ProductCallback() {
            @Override
            public void onComplete(boolean b, List<ProductInfo> list) {
                if (b) {
                    onQueryProductCallback(list);
                }
            }

        });


    }

    // 请求商品列表(ArrayList<String>)
    public static void requestForProducts(final String products) {
        // Splits on commas without trimming: "gems_100,vip_sub_30" gives one-time [gems_100] and
        // subscription [vip_sub_30], and an empty string gives one empty one-time id. Every id is
        // also appended to skuList, which grows across calls.
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<String> inappSKuList = new ArrayList<>();
                List<String> subSKUList = new ArrayList<>();
                //消耗商品与订阅商品处理逻辑需要斟酌
                String[] keyArray = products.split(",");
                for (int i = 0; i < keyArray.length; i++) {
                    if (judgeIsSub(keyArray[i])) {
                        subSKUList.add(keyArray[i]);
                    } else {
                        inappSKuList.add(keyArray[i]);
                    }
                    skuList.add(keyArray[i]);

                }

                //请求消耗性商品列表  & 完成回调
                readyToPost(inappSKuList);

                //请求订阅商品列表 & 完成回调
                if (!subSKUList.isEmpty()) {
                    readyToPostSubscription(subSKUList);
                }
            }
        });
    }

    /**
     * 恢复购买
     */
    public static void restoreTransaction() {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IxriZaPayment.restoreTransaction();
            }
        });
    }

    /**
     * Needs a ready SDK and a free lock; a call made while a purchase is pending is dropped with
     * no Lua callback.
     */
    public static void toBuy(final String pid, String orderID, final String payInfoJsonStr) {
        if(!isGooglePlayReady) {
            //！！！！确保合作商回调
            instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Toast.makeText(instance, R.string.purchase_fail_en, Toast.LENGTH_SHORT).show();

                }
            });

            // Frees the lock and tells Lua, so this failure path always ends in a callback.
            purchaseFail("");

            return;
        }

        if(readyToLanuchPurchase) {
            final String productId = pid; // 唯一商品ID
            // The lock is taken here, before the UI runnable is posted, so a second call in the
            // meantime is already refused.
            readyToLanuchPurchase = false;
            mWaitPayResume = true;

            instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    curProductID = productId;
                    try {
                        // payInfoJsonStr is read as plain JSON, not URL-decoded, and must hold
                        // every key below under exactly these names, productQuantiy and
                        // goodsQuantiy included; payChannel must be an int.
                        JSONObject jsonObject = new JSONObject(payInfoJsonStr);
                        PayInfo payInfo = new PayInfo();
                        // This productId, not pid, decides between subscription and purchase; pid
                        // only fills curProductID.
                        payInfo.setProductId(jsonObject.getString("productId"));  //商品ID
                        payInfo.setProductQuantity(jsonObject.getString("productQuantiy"));  //购买数量

                        payInfo.setGoodsId(jsonObject.getString("goodsId"));
                        payInfo.setGoodsQuantity(jsonObject.getString("goodsQuantiy"));
                        payInfo.setGoodsAmount(jsonObject.getString("goodsAmount"));
                        payInfo.setOrderCreated(jsonObject.getString("orderCreated"));

                        payInfo.setGameOrderSn(jsonObject.getString("gameOrderSn"));
                        payInfo.setPayChannel(jsonObject.getInt("payChannel"));
                        payInfo.setBizInfo(jsonObject.getString("bizInfo"));
                        payInfo.setExtensionInfo(jsonObject.getString("extensionInfo"));


                        // a product that the query sent as a subscription is bought as one
                        if (judgeIsSub(payInfo.getProductId())) {
                            IxriZaPayment.subscribe(payInfo);
                        } else {
                            IxriZaPayment.purchase(payInfo);
                        }
                        // The order id is stored only after the purchase is launched, and
                        // onPurchaseComplete attaches it to the result when it is set.
                        currentPurchaseOrderID = orderID;

                    } catch (JSONException e) {
                        // A missing key or bad JSON ends here with no purchase and no Lua call,
                        // and the lock stays taken until onPurchaseComplete or purchaseFail runs.
                        e.toString();
                    }
                }
            });
        }
    }
}
