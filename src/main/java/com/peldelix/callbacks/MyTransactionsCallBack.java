package com.peldelix.callbacks;

import com.peldelix.beans.MyTransactionsBean;

import java.util.ArrayList;

/**
 * Result of MyTransactionsCall: the user's payments.
 */
public interface MyTransactionsCallBack {
    void MyTransactionCallback(ArrayList<MyTransactionsBean> beanList);

    void error(String message);
}
