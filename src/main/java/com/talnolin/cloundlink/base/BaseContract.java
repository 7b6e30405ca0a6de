/*
 * MVP contract: presenters release their view in detachView, and views show or hide a loading
 * indicator and report network errors.
 */
package com.talnolin.cloundlink.base;

/**
 * @Desc: 基础类
 */
public interface BaseContract {
    interface BasePresenter {
        //释放view
        void detachView();
    }

    interface BaseView {
        /**
         * 显示加载中进度条
         */
        void showLoading();

        /**
         * 显示加载中进度条
         */
        void showLoading(String tip);

        /**
         * 隐藏进度条
         */
        void hideLoading();

        /**
         * 网络错误
         */
        void showNetworkError();

    }
}
