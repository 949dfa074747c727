/*
 * Drives a 2D animation as a list of timed nodes. Each node holds a start position and alpha, plus
 * an enter segment and an out segment of linear change. The constructors build the node list; the
 * two-node form also totals its cycle length in sumTime. updateParam maps a time onto the node
 * that contains it and writes the interpolated position and alpha into the public current fields,
 * which are read after each update.
 */
package com.zaltatro.shortvideo.media.effect.animation;

import java.util.ArrayList;

public class AnimationCtrl {

	public ArrayList<AnimationNode>		animationNodeArrayList	= new ArrayList<AnimationNode>();
	public float						currentLeft				= 0f;
	public float						currentTop				= 0f;
	/**
	 * Written only by updateParam, and left unchanged when the time falls between a node's enter
	 * window and its out window.
	 */
	public float                        currentAlpha            = 0f;

	/**
	 * Total length of the two-node sequence; it stays 0 for the single-node constructor, so
	 * updateParam then does not wrap the time.
	 */
	public float						sumTime					= 0f;

	public AnimationCtrl(float srcLeftBegin, float srcTopBegin, float diffLeft, float srcLeftEnd, float srcTopEnd)
	{
		// Math.random() lies in [0, 1), so the % 2 leaves it as is and each duration falls between
		// 4000 and just under 5000.
		float beginTime = ((float) Math.random() % 2 + 4) * 1000;
		float endTime = ((float) Math.random() % 2 + 4) * 1000;
		AnimationNode node = new AnimationNode();
		node.srcLeft = srcLeftBegin;
		node.srcTop = srcTopBegin;
		node.srcAlpha = 0;
		// The first node runs from 0: its enter slides by diffLeft while fading in over 300, and
		// its out reverses both over the last 300, so it ends where it began, invisible.
		node.startTime = sumTime;
		node.endTime = node.startTime + beginTime;
		sumTime += beginTime;

		AnimationInternalNode iNode = new AnimationInternalNode();
		node.enter = iNode;
		iNode.diffLeft = diffLeft;
		iNode.diffTop = 0;
		iNode.diffAlpha = 1;
		iNode.diffTime = 0.3f * 1000;

		iNode = new AnimationInternalNode();
		node.out = iNode;
		iNode.diffLeft = -diffLeft;
		iNode.diffTop = 0;
		iNode.diffAlpha = -1;
		iNode.diffTime = 0.3f * 1000;
		animationNodeArrayList.add(node);

		node = new AnimationNode();
		node.srcLeft = srcLeftEnd;
		node.srcTop = srcTopEnd;
		node.srcAlpha = 0;
		// The second node starts where the first ends and only fades in and out at the end
		// position, without moving.
		node.startTime = sumTime;
		node.endTime = node.startTime + endTime;
		sumTime += endTime;

		iNode = new AnimationInternalNode();
		node.enter = iNode;
		iNode.diffLeft = 0;
		iNode.diffTop = 0;
		iNode.diffAlpha = 1;
		iNode.diffTime = 0.3f * 1000;

		iNode = new AnimationInternalNode();
		node.out = iNode;
		iNode.diffLeft = 0;
		iNode.diffTop = 0;
		iNode.diffAlpha = -1;
		iNode.diffTime = 0.3f * 1000;
		animationNodeArrayList.add(node);

	}

	public AnimationCtrl(float srcLeft, float srcTop, float startTime, float endTime, float diffOffsetTop, float diffTimeOut)
	{
		AnimationNode node = new AnimationNode();
		node.srcLeft = srcLeft;
		node.srcTop = srcTop;
		node.srcAlpha = 1;
		node.startTime = startTime;
		node.endTime = endTime;

		AnimationInternalNode iNode = new AnimationInternalNode();
		node.enter = iNode;
		iNode.diffLeft = 0;
		iNode.diffTop = 0;
		iNode.diffAlpha = 0;
		// Enter keeps the position and full alpha for all of the span except the last diffTimeOut;
		// e.g. start 0, end 3000 and out 500 give 2500 of holding before the out segment moves by
		// diffOffsetTop and fades to alpha 0.
		iNode.diffTime = node.endTime - node.startTime - diffTimeOut;

		iNode = new AnimationInternalNode();
		node.out = iNode;
		iNode.diffLeft = 0;
		iNode.diffTop = diffOffsetTop;
		iNode.diffAlpha = -1;
		iNode.diffTime = diffTimeOut;
		animationNodeArrayList.add(node);

	}

	public void updateParam(float time)
	{
		if (animationNodeArrayList == null || animationNodeArrayList.size() <= 0)
		{
			return;
		}
		if (sumTime > 0)
		{
			// Wraps the time into one cycle; e.g. with sumTime 9000, time 9500 becomes 500.
			time %= sumTime;
		}

		for (int i = 0; i < animationNodeArrayList.size(); i++)
		{
			AnimationNode node = animationNodeArrayList.get(i);
			// The first matching node wins, so a time equal to one node's end and the next node's
			// start is handled by the earlier node.
			if (time >= node.startTime && time <= node.endTime)
			{
				//计算在里面的参数
				if (time <= node.startTime + node.enter.diffTime)
				{
					// Linear fraction of the enter window: with startTime 0, diffTime 300,
					// srcAlpha 0 and diffAlpha 1, time 150 gives iT 0.5 and alpha 0.5.
					float iTime = time - node.startTime;
					float iT = iTime / node.enter.diffTime;
					currentLeft = node.srcLeft + node.enter.diffLeft * iT;
					currentTop = node.srcTop + node.enter.diffTop * iT;
					currentAlpha = node.srcAlpha + node.enter.diffAlpha * iT;
					break;
				}
				//计算出里面的参数
				if (time >= node.endTime - node.out.diffTime)
				{
					// The out segment starts from the state reached at the end of enter; e.g.
					// endTime 4500 and out diffTime 300 make time 4350 give iT 0.5, so alpha is 0
					// + 1 - 0.5 = 0.5.
					float iTime = time - (node.endTime - node.out.diffTime);
					float iT = iTime / node.out.diffTime;
					currentLeft = node.srcLeft + node.enter.diffLeft + node.out.diffLeft * iT;
					currentTop = node.srcTop + node.enter.diffTop + node.out.diffTop * iT;
					currentAlpha = node.srcAlpha + node.enter.diffAlpha + node.out.diffAlpha * iT;
					break;
				}
			}
		}
	}
}
