/*
 * Declares the control surface for a template effect layer. Callers choose a timestamp model, set
 * up one of three template kinds from its parameter object, feed audio timestamps and drive
 * playback with Play and Pause. Listeners attach either broadly or to one kind picked by an
 * integer type, and SetTemplateParam offers one entry point that takes a combined parameter
 * object.
 */
package com.zaltatro.shortvideo.media.effect.templateadapter;

import com.zaltatro.shortvideo.media.effect.ae.AEParam;
import com.zaltatro.shortvideo.media.effect.circle.CircleParam;
import com.zaltatro.shortvideo.media.effect.mediaeffect.beauty.EffectTemplateGroupParam;

public interface ITemplateAdapter
{
	public void SetTimestampModel(int modelType);

	public void	SetAudioTimestamp(long timstamp);

	public void SetAeTemplateInitParam(AEParam params);

	public void SetCircleTemplateInitParam(CircleParam param);

	public void SetEffectTemplateInitParam(EffectTemplateGroupParam param);

	public void SetEffectTemplateTimeRange(long start, long duration);

	public void Play();

	public void Pause();

	public void	ClearALl();

	public void SetAnimationRangeAsyn(float range);

	public void EnableTemplate(int type, boolean enable);

	public void DisableAllTemplate();

	public void setOnTemplateStateListener(OnTemplateStateListener listener);

	public void SetITemplateListener(ITemplateListener listener);

	public void setOnTemplateStateListener(int type, OnTemplateStateListener listener);

	public void SetITemplateListener(int type, ITemplateListener listener);

	public void SetTemplateParam(TemplateParam param);
}
