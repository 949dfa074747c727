package app.data.model;

/**
 * 空 Public 类
 */
public class Placeholder {}
