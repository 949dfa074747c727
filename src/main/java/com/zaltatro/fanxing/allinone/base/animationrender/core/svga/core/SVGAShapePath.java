/*
 * Turns an SVG-style path string into an android.graphics.Path. parse takes an instance from
 * EntityPool, or creates one, and stores the string. buildPath splits the string into command
 * letters and number runs and feeds each pair to applyCommand, which tracks the pen point and the
 * subpath start; the finished Path is cached. recycle drops the cache and the string and returns
 * the object to the pool, so a recycled instance must get new data from parse before it is built
 * again.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core;

import android.graphics.Path;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core.pool.entity.IPoolableEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import app.pool.EntityPool;

public class SVGAShapePath implements IPoolableEntity {
    /**
     * Letters treated as commands when splitting the path string. They match the tokenizer
     * delimiter set in buildPath, so each of these letters arrives as its own token.
     */
    private static final Set<String> PATH_COMMANDS = new HashSet<>(Arrays.asList("M", "L", "H", "V", "C", "S", "Q", "R", "A", "Z", "m", "l", "h", "v", "c", "s", "q", "r", "a", "z"));

    private SVGAShapePath next;
    /**
     * Raw path string as given to parse; null after recycle.
     */
    private String pathData;
    /**
     * Built once by buildPath and reused afterwards; recycle clears it.
     */
    private Path cachedPath = null;
    /**
     * Pen position in absolute coordinates. Every drawing command updates it, so H, V and the
     * relative commands know where they start.
     */
    private float currentX;
    private float currentY;
    /**
     * Start of the current subpath. M and m set it, and Z and z move the pen back to it.
     */
    private float subpathStartX;
    private float subpathStartY;

    public static SVGAShapePath parse(String value) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            SwordProxyResult proxyOneArg = SwordProxy.proxy1Arg(value, null, 241810954263068L);
            if (proxyOneArg.isSupported) {
                return (SVGAShapePath) proxyOneArg.result;
            }
        }
        // A null from the pool leads to a fresh instance. A pooled instance still holds its old
        // pen values, but buildPath resets them before drawing.
        SVGAShapePath acquire = EntityPool.acquire(SVGAShapePath.class);
        if (acquire == null) {
            acquire = new SVGAShapePath();
        }
        acquire.setPathData(value);
        return acquire;
    }

    private void setPathData(String pathData) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(pathData, this, 241815249230365L).isSupported) {
                return;
            }
        }
        this.pathData = pathData;
    }

    private String getPathData() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            SwordProxyResult proxyNoArg = SwordProxy.proxy0Arg(this, 241819544197662L);
            if (proxyNoArg.isSupported) {
                return (String) proxyNoArg.result;
            }
        }
        // Commas become spaces, so "10,20" and "10 20" split the same way in applyCommand. A
        // string that is null, empty or has no comma is returned unchanged.
        if (TextUtils.isEmpty(this.pathData) || !this.pathData.contains(",")) {
            return this.pathData;
        }
        return this.pathData.replace(",", " ");
    }

    private void applyCommand(Path path, String command, StringTokenizer args) {
        float y3 = 0.0f;
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy3Arg(path, command, args, this, 241832429100057L).isSupported) {
                return;
            }
        }
        if (path == null) {
            return;
        }
        // Up to six arguments land in x1, y1, x2, y2, x3, y3 by position. Missing ones stay 0, and
        // tokens after the sixth are skipped without parsing. For "L" with "1 2 3 4", lineTo uses
        // 1 and 2, while 3 and 4 go to x2 and y2, which L does not use. Repeated coordinate pairs
        // after one letter are therefore not drawn.
        float x3 = 0.0f;
        float x2 = 0.0f;
        float y2 = 0.0f;
        float y1 = 0.0f;
        float x1 = 0.0f;
        // Reads the numeric arguments in order; parsing stops at the first one that is not a number.
        try {
            for (int i = 0; args != null && args.hasMoreTokens(); ) {
                String nextToken = args.nextToken();
                if (!TextUtils.isEmpty(nextToken)) {
                    if (i != 0) {
                        if (i != 1) {
                            if (i != 2) {
                                if (i != 3) {
                                    if (i != 4) {
                                        if (i == 5) {
                                            y3 = Float.valueOf(nextToken).floatValue();
                                        }
                                    } else {
                                        x3 = Float.valueOf(nextToken).floatValue();
                                    }
                                } else {
                                    y2 = Float.valueOf(nextToken).floatValue();
                                }
                            } else {
                                x2 = Float.valueOf(nextToken).floatValue();
                            }
                        } else {
                            y1 = Float.valueOf(nextToken).floatValue();
                        }
                    } else {
                        x1 = Float.valueOf(nextToken).floatValue();
                    }
                    i++;
                }
            }
        } catch (Exception ignored) {
        }
        // The origin is the current pen point, so H draws to (x1, origin.y) and V draws to
        // (origin.x, x1), keeping the current pen coordinate.
        SVGAVertex origin = new SVGAVertex(this.currentX, this.currentY, 0.0f);
        String key = command;
        // 65535 means no match, which reaches the default case and draws nothing.
        char commandIndex = 65535;
        // For a one-character string, hashCode equals the character's code, so case 72 is "H", 77
        // is "M", 99 is "c", and so on; equals confirms each match. S, R, A and their lower-case
        // forms have no case here, so their arguments are ignored and the pen does not move.
        switch (key.hashCode()) {
            case 72:
                if (key.equals("H")) {
                    commandIndex = 1;
                    break;
                }
                break;
            case 76:
                if (key.equals("L")) {
                    commandIndex = 2;
                    break;
                }
                break;
            case 77:
                if (key.equals("M")) {
                    commandIndex = 3;
                    break;
                }
                break;
            case 81:
                if (key.equals("Q")) {
                    commandIndex = 4;
                    break;
                }
                break;
            case 86:
                if (key.equals("V")) {
                    commandIndex = 5;
                    break;
                }
                break;
            case 90:
                if (key.equals("Z")) {
                    commandIndex = 6;
                    break;
                }
                break;
            case 99:
                if (key.equals("c")) {
                    commandIndex = 7;
                    break;
                }
                break;
            case 104:
                if (key.equals("h")) {
                    commandIndex = '\b';
                    break;
                }
                break;
            case 108:
                if (key.equals("l")) {
                    commandIndex = '\t';
                    break;
                }
                break;
            case 109:
                if (key.equals("m")) {
                    commandIndex = '\n';
                    break;
                }
                break;
            case 113:
                if (key.equals("q")) {
                    commandIndex = 11;
                    break;
                }
                break;
            case 118:
                if (key.equals("v")) {
                    commandIndex = '\f';
                    break;
                }
                break;
            case 122:
                if (key.equals("z")) {
                    commandIndex = '\r';
                    break;
                }
                break;
            case 67:
                if (key.equals("C")) {
                    commandIndex = 0;
                    break;
                }
                break;
        }
        switch (commandIndex) {
            case 0:
                // Absolute commands set the pen to the endpoint they drew to, here (x3, y3).
                path.cubicTo(x1, y1, x2, y2, x3, y3);
                this.currentX = x3;
                this.currentY = y3;
                return;
            case 1:
                path.lineTo(x1, origin.y);
                this.currentX = x1;
                return;
            case 2:
                path.lineTo(x1, y1);
                this.currentX = x1;
                this.currentY = y1;
                return;
            case 3:
                path.moveTo(x1, y1);
                this.currentX = x1;
                this.currentY = y1;
                // M also starts a new subpath, so a later Z returns the pen to (x1, y1).
                this.subpathStartX = x1;
                this.subpathStartY = y1;
                new SVGAVertex(x1, y1, 0.0f);
                return;
            case 4:
                path.quadTo(x1, y1, x2, y2);
                this.currentX = x2;
                this.currentY = y2;
                return;
            case 5:
                path.lineTo(origin.x, x1);
                this.currentY = x1;
                return;
            case 6:
            case '\r':
                // close draws back to the subpath start inside the Path. The pen moves there too,
                // so a following relative command starts from the right point. Example: after "M10
                // 10 l5 0 z", the pen is back at (10, 10).
                path.close();
                this.currentX = this.subpathStartX;
                this.currentY = this.subpathStartY;
                return;
            case 7:
                // Relative commands add the final offset to the pen. From (10, 10), "c 1 1 2 2 3
                // 3" leaves the pen at (13, 13).
                path.rCubicTo(x1, y1, x2, y2, x3, y3);
                this.currentX += x3;
                this.currentY += y3;
                return;
            case '\b':
                path.rLineTo(x1, 0.0f);
                this.currentX += x1;
                return;
            case '\t':
                path.rLineTo(x1, y1);
                this.currentX += x1;
                this.currentY += y1;
                return;
            case '\n':
                path.rMoveTo(x1, y1);
                this.currentX += x1;
                this.currentY += y1;
                // After m, the new pen point becomes the subpath start, which is where a later z
                // closes to.
                this.subpathStartX = this.currentX;
                this.subpathStartY = this.currentY;
                new SVGAVertex(origin.x + x1, origin.y + y1, 0.0f);
                return;
            case 11:
                path.rQuadTo(x1, y1, x2, y2);
                this.currentX += x2;
                this.currentY += y2;
                return;
            case '\f':
                // Relative vertical line: x1 holds the single argument and is used as the y
                // offset.
                path.rLineTo(0.0f, x1);
                this.currentY += x1;
                return;
            default:
                return;
        }
    }

    public void buildPath(Path path) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(path, this, 241828134132760L).isSupported) {
                return;
            }
        }
        // A built path is reused. Each call appends the same geometry to the caller's path, which
        // is not cleared here, so two calls on one Path add the geometry twice.
        if (this.cachedPath != null) {
            path.addPath(this.cachedPath);
            return;
        }
        Path newPath = new Path();
        // Pen and subpath start reset to (0, 0), so a first relative command is measured from the
        // origin.
        this.currentX = 0.0f;
        this.currentY = 0.0f;
        this.subpathStartX = 0.0f;
        this.subpathStartY = 0.0f;
        // A number run before any command letter goes to applyCommand with "", which matches no
        // case and draws nothing.
        String currentCommand = "";
        // With returnDelims set to true, "M10 20L30 40" yields "M", "10 20", "L", "30 40". Each
        // letter is followed by one token that holds all its numbers.
        StringTokenizer stringTokenizer = new StringTokenizer(getPathData(), "MLHVCSQRAZmlhvcsqraz", true);
        while (stringTokenizer.hasMoreTokens()) {
            String nextToken = stringTokenizer.nextToken();
            if (!TextUtils.isEmpty(nextToken)) {
                if (PATH_COMMANDS.contains(nextToken)) {
                    // Z takes no numbers, so it is applied at once with an empty tokenizer.
                    // Without this, a "Z" followed directly by another letter would never run.
                    if (nextToken.equalsIgnoreCase("z")) {
                        applyCommand(newPath, nextToken, new StringTokenizer("", ""));
                    }
                    currentCommand = nextToken;
                } else {
                    // A whitespace-only run, such as the space in "Z M", also lands here. It
                    // applies the current command again with all arguments 0; for Z, this closes
                    // again at the same point.
                    applyCommand(newPath, currentCommand, new StringTokenizer(nextToken, " "));
                }
            }
        }
        this.cachedPath = newPath;
        path.addPath(newPath);
    }

    public void recycle() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy0Arg(this, 241845314001948L).isSupported) {
                return;
            }
        }
        // Clearing pathData and the cache before release means a pooled instance carries no old
        // geometry. parse sets new data, and buildPath rebuilds from it.
        this.cachedPath = null;
        this.pathData = null;
        EntityPool.release(this);
    }

    @Override // com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core.pool.entity.IPoolableEntity
    public IPoolableEntity getNext() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            SwordProxyResult proxyNoArg = SwordProxy.proxy0Arg(this, 241836724067354L);
            if (proxyNoArg.isSupported) {
                return (IPoolableEntity) proxyNoArg.result;
            }
        }
        return this.next;
    }

    @Override // com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core.pool.entity.IPoolableEntity
    public void setNext(IPoolableEntity next) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            if (SwordProxy.proxy1Arg(next, this, 241841019034651L).isSupported) {
                return;
            }
        }
        if (next == null || (next instanceof SVGAShapePath)) {
            this.next = (SVGAShapePath) next;
        }
    }
}
