package styles;

/** 填充样式 */
public enum PaintStyle { OUTLINE, FILL }
