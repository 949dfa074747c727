package com.zaltatro.common.base.mvp;

/**
 * Marker with no methods. Implementing it lets a layout with newMethodRequired set get past the
 * immediate Error in init.
 */
public interface OnConfirmRiskByNewMethod {
	// No fields, no code...
	/*
	 * 这个接口的含义： 不论是否定义在 Java 文件还是 xml 文件中的MVP控件， 最终都会调用MVP构造函数， 从而调用
	 * BaseMvpLinearLayout.init()。 在init()中讲：
	 * 
	 * 1. 调用抽象方法 createView() 之后，界面UI初始化。 这里有两个入口，（1）从布局 xml
	 * 生成的控件，都会在自身的onFinishInflate()方法中调用BaseMvpLinearLayout.initParams()；
	 * （2）直接new出的控件不会触发onFinishInflate()方法，由 onAttachedToWindow() 调用
	 * initParams() 来触发MVP初始化。若 newMethodRequired 为 true 而控件未实现本接口，init() 抛
	 * Error；实现本接口后，若 post 执行时仍未完成初始化，同样抛 Error 。
	 * 
	 * 2. 调用抽象方法 bindViews() 之后，UI在xml中定义的成员变量初始化，例如通过xml定义的 TextView 变量 tv
	 * 将被初始化。
	 * 
	 * 3. 调用抽象方法 createPresenter() 之后，得到用于承接业务的Presenter；控件的生命周期回调会转发给该
	 * Presenter，各控件中的Presenter是独立的。
	 * 
	 * 4. 调用抽象方法 initData() 之后，用于初始化其他业务数据。
	 */
}
