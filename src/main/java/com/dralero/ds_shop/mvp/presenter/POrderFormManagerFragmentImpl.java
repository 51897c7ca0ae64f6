/*
 * Loads one of three order lists for the shop and runs the actions taken on those orders; the flag
 * given to the constructor picks the list once. onRefresh and onLoadMore route to a list loader by
 * flag. Each loader asks the model for OrderListBean data, and its callback turns the response
 * code into refreshSuccess, loadMoreSuccess, isEmpty or a toast on the view. The page field is
 * state shared between these calls: refresh sets it to 1, and load more raises it first. Agreeing
 * to or rejecting a refund reloads the current list through onRefresh, while handling an order and
 * fetching refund reasons report straight to the view.
 */
package com.dralero.ds_shop.mvp.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dralero.ds_shop.mvp.base.BasePresenter;
import com.dralero.ds_shop.mvp.bean.OrderListBean;
import com.dralero.ds_shop.mvp.bean.SuccessBean;
import com.dralero.ds_shop.mvp.contract.COrderFormManagerFragmentLs;
import com.dralero.ds_shop.mvp.model.MOrderFormManagerFragmentLsImpl;
import com.dralero.ds_shop.user.UserDpInfo;
import com.dralero.ds_shop.user.Userinfo;
import com.dralero.ds_shop.utils.JsonUtils;
import com.dralero.ds_shop.utils.rxhelper.RxObservable;

public class POrderFormManagerFragmentImpl extends BasePresenter<COrderFormManagerFragmentLs.IVOrderFormManagerFragmentLs, MOrderFormManagerFragmentLsImpl> implements COrderFormManagerFragmentLs.IOrderFormManagerFragmentLs {
    /**
     * 0:未处理个订单
     * 1:已经处理的订单
     * 2:提现和退款
     */
    private int flag;
    /**
     * Current page of the shown list. Refresh resets it to 1, and each load-more increments it
     * before the request, so page 1 means the response replaces the list and any higher page means
     * it is appended.
     */
    private int page;

    public POrderFormManagerFragmentImpl(Context context, COrderFormManagerFragmentLs.IVOrderFormManagerFragmentLs iVOrderFormManagerFragmentLs, int flag) {
        super(context, iVOrderFormManagerFragmentLs, new MOrderFormManagerFragmentLsImpl());
        this.flag = flag;
    }

    @Override
    public void onRefresh() {
        // A flag value other than 0, 1 or 2 matches no branch, so neither refresh nor load more
        // sends a request.
        if (flag == 0) {
            page = 1;
            untreatedOrderRefresh(page);
        } else if (flag == 1) {
            page = 1;
            alreadyRefresh(page);
        } else if (flag == 2) {
            page = 1;
            disputRefresh(page);
        }
    }

    @Override
    public void onLoadMore() {
        // The pre-increment stores the new page in the field before the call, e.g. page 1 becomes
        // 2, so the loader sees 2 and takes the loadMoreSuccess branch.
        if (flag == 0) {
            untreatedOrderRefresh(++page);
        } else if (flag == 1) {
            alreadyRefresh(++page);
        } else if (flag == 2) {
            disputRefresh(++page);
        }
    }

    /***
     * 未处理订单列表
     * @param page
     */
    private void untreatedOrderRefresh(final int page) {
        // The shop id from UserDpInfo and the user's phone are the only request arguments; page is
        // captured only so the callback can choose between replacing and extending the list. No
        // showLoading is called on this path, yet both callbacks call hideLoading.
        mModel.untreatedOrderLists(UserDpInfo.getInstence().getDpInfoBean().getRes().getId() + "", Userinfo.getInstence().getUser().getPhone(), new RxObservable<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean response) {
                mView.hideLoading();
                // Codes are compared as strings here. On page 1 an empty res shows the empty
                // state, while later pages pass res to loadMoreSuccess even when it is empty.
                if ("200".equals(response.getCode())) {
                    if (page == 1) {
                        if (response.getRes().size() == 0) {
                            mView.isEmpty();
                        } else {
                            mView.refreshSuccess(response.getRes());
                        }
                    } else {
                        mView.loadMoreSuccess(response.getRes());
                    }
                } else if ("201".equals(response.getCode())) {
                    if (page == 1) {
                        mView.isEmpty();
                    }
                } else {
                    mView.toastShort(response.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                mView.hideLoading();
                mView.toastShort(error);
            }
        });
    }

    /***
     * 已处理订单列表
     * @param page
     */
    private void alreadyRefresh(final int page) {
        // Same request arguments and result handling as the untreated list; only the model method
        // differs, alreadyOrderLists.
        mModel.alreadyOrderLists(UserDpInfo.getInstence().getDpInfoBean().getRes().getId() + "", Userinfo.getInstence().getUser().getPhone(), new RxObservable<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean response) {
                mView.hideLoading();
                if ("200".equals(response.getCode())) {
                    if (page == 1) {
                        if (response.getRes().size() == 0) {
                            mView.isEmpty();
                        } else {
                            mView.refreshSuccess(response.getRes());
                        }
                    } else {
                        mView.loadMoreSuccess(response.getRes());
                    }
                } else if ("201".equals(response.getCode())) {
                    if (page == 1) {
                        mView.isEmpty();
                    }
                } else {
                    mView.toastShort(response.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                mView.hideLoading();
                mView.toastShort(error);
            }
        });
    }

    /***
     * 提现和退款列表
     * @param page
     */
    private void disputRefresh(final int page) {
        // Unlike the other two lists, this request is keyed by the user id alone, with no shop id
        // or phone.
        mModel.disputOrderLists(Userinfo.getInstence().getUserId() + "", new RxObservable<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean response) {
                mView.hideLoading();
                if ("200".equals(response.getCode())) {
                    if (page == 1) {
                        if (response.getRes().size() == 0) {
                            mView.isEmpty();
                        } else {
                            mView.refreshSuccess(response.getRes());
                        }
                    } else {
                        mView.loadMoreSuccess(response.getRes());
                    }
                } else if ("201".equals(response.getCode())) {
                    if (page == 1) {
                        mView.isEmpty();
                    }
                } else {
                    mView.toastShort(response.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                mView.hideLoading();
                mView.toastShort(error);
            }
        });
    }

    // 处理订单
    @Override
    public void disposeOrder(String sid, String orderId) {
        // Success is tested on an int code here, and the view is told only through processOrder;
        // this presenter does not reload the list itself.
        mView.showLoading();
        mModel.jiedan(sid, orderId, new RxObservable<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean response) {
                mView.hideLoading();
                if (200 == response.getCode()) {
                    mView.processOrder();
                } else {
                    mView.toastShort(response.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                mView.hideLoading();
                mView.toastShort(error);
            }
        });
    }

    //从提现和退款列表同意退款
    @Override
    public void agreeDrawBack(String orderId) {
        mView.showLoading();
        mModel.agreeDrawBack(orderId, new RxObservable<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean response) {
                mView.hideLoading();
                if (200 == response.getCode()) {
                    // onRefresh resets page to 1 and reloads the list chosen by flag, so the
                    // order's new state is fetched again rather than patched locally.
                    onRefresh();
                } else {
                    mView.toastShort(response.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                mView.hideLoading();
                mView.toastShort(error);
            }
        });
    }

    // 从提现和退款列表拒绝退款
    @Override
    public void rejectDrawBack(String orderId, String cause) {
        mView.showLoading();
        // Sends the rejection cause with the order id; as with agreeing, success reloads the
        // current list from page 1.
        mModel.rejectDrawBack(orderId, cause, new RxObservable<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean response) {
                mView.hideLoading();
                if (200 == response.getCode()) {
                    onRefresh();
                } else {
                    mView.toastShort(response.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                mView.hideLoading();
                mView.toastShort(error);
            }
        });
    }

    // 获取订单退款原因
    @Override
    public void orderReason(String orderId) {
        mView.showLoading();
        // The model call gets a fixed 2, not orderId. orderId is only handed back to the view
        // together with the res array, which is parsed from the raw JsonObject. JsonUtils reads
        // code and msg from that object by key.
        mModel.orderReason(2, new RxObservable<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                mView.hideLoading();
                if (200 == JsonUtils.getInt(response, "code")) {
                    mView.orderReasonSuccess(orderId, JsonUtils.getArrayList(response, "res"));
                } else {
                    mView.toastShort(JsonUtils.getString(response, "msg"));
                }
            }

            @Override
            public void onFail(String error) {
                mView.hideLoading();
                mView.toastShort(error);
            }
        });
    }
}
