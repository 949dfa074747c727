/*
 * Final pass that draws the processed frame texture onto the display surface, into whatever
 * framebuffer is bound when processData runs. updateParam must supply the surface size and
 * rotation first, since it rebuilds a quad sized in surface pixels and sets mParamIsSet.
 * processData then builds an MVP matrix from the rotation and an aspect-fitting scale, clears to
 * black and draws the texture fully opaque. init only compiles the shader and looks up locations,
 * and destroy deletes the program.
 */
package com.zaltatro.shortvideo.media.effect;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.zaltatro.shortvideo.media.common.MediaData;
import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effect.log.MediaEffectLog;
import com.zaltatro.shortvideo.media.effect.mediaeffect.MediaEffectAPI;
import com.zaltatro.shortvideo.media.effect.base.FilterCommon;

import java.nio.FloatBuffer;

public class ScreenFilter extends BaseFilter
{
	private final String TAG = ScreenFilter.class.getSimpleName();

	private int mGLProgId;
	
	private int mGLAttribPosition;
	private int mGLUniformTexture;
	private int mGLAttribTextureCoordinate;
    private int mGLMVPMatrix;

    /**
     * Vertex positions arrive in surface pixels and MVPMatrix maps them to clip space; the
     * fragment shader drops the source alpha and outputs 1.0.
     */
    public static final String VERTEX_SHADER = "uniform mat4 MVPMatrix;\n" +
    		"attribute vec4 position;\n" +
    		"attribute vec4 inputTextureCoordinate;\n" +
    		
    		"varying vec2 textureCoordinate;\n" + 
    		"void main()\n" +
    		"{\n" +
    		"    gl_Position = MVPMatrix * position;\n" + 
    		"    textureCoordinate = inputTextureCoordinate.xy;\n" +
    		"}",
    FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
    		"uniform sampler2D inputImageTexture;\n" + 
    		"void main()\n" + 
    		"{\n" + 
            "     gl_FragColor = vec4(texture2D(inputImageTexture, textureCoordinate).rgb, 1.0);\n" + 
    		"}";
    
    /**
     * Starts as the shared default quad and is overwritten in place by updateParam with a
     * pixel-sized quad.
     */
    private FloatBuffer mVertexCoordBuffer = OpenGlUtils.createFloatBuffer(OpenGlUtils.VERTEX_COORD);

    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
	
	public ScreenFilter()
	{
		mFilterType = FilterCommon.FILTER_TYPE_SCREEN;
		mBaseParam = new ScreenParam();
	}
	
	@Override
	public void destroy()
	{
		OpenGlUtils.checkGlError(TAG + " destroy begin");
		
        GLES20.glDeleteProgram(mGLProgId);
        
		mIsInit = false;
		
		OpenGlUtils.checkGlError(TAG + " destroy end");
	}

	@Override
	public void init(int textureWidth, int textureHeight, MediaEffectAPI mediaEffectAPI)
	{
		// Invalid sizes or a null API leave the filter uninitialized, so processData only logs an
		// error.
		if(textureWidth > 0 && textureHeight > 0 && null != mediaEffectAPI)
		{
			OpenGlUtils.checkGlError(TAG + " init begin");
			
			mTextureWidth = textureWidth;
			mTextureHeight = textureHeight;
			mMediaEffectAPI = mediaEffectAPI;
			
	        // Create program.
	        mGLProgId = OpenGlUtils.loadProgram(VERTEX_SHADER, FRAGMENT_SHADER);
			
	        // Get shader variable location.
			mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
			mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
			mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");	
			mGLMVPMatrix = GLES20.glGetUniformLocation(mGLProgId, "MVPMatrix");
			
			// Set texture input parameter
			mTextureDataInput[0].textureID = -1;
			mTextureDataInput[0].data = null;
			mTextureDataInput[1].textureID = -1;
			mTextureDataInput[1].data = null;
						
			mIsInit = true;
			
			OpenGlUtils.checkGlError(TAG + " init end");
		}
	}

	@Override
	public void processData(MediaData mediaData)
	{
        if(true == mIsInit && null != mediaData)
        {
        	// Until updateParam has supplied the surface size there is nothing sensible to draw,
        	// so the frame is skipped without logging.
        	if(false == mParamIsSet)
        	{
        		return;
        	}

        	OpenGlUtils.checkGlError(TAG + " processData begin");
        	
			GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

			GLES20.glUseProgram(mGLProgId);
			
	        // Load the vertex position
			GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, mVertexCoordBuffer);
			GLES20.glEnableVertexAttribArray(mGLAttribPosition);

	        // Load the texture coordinates
	        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, OpenGlUtils.TEXTURECOORD_BUFFER);
	        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);

			float rotateAngle = ((ScreenParam)mBaseParam).mRotateAngle;
	        float scale = 1.0f;
	        // At exactly 90 or 270 degrees the rotated quad's width and height swap, so it is
	        // shrunk by the smaller surface ratio to fit. For example, 1080x1920 gives 0.5625, and
	        // the rotated 1920x1080 extent becomes 1080x607.5, which fits the 1080-wide surface;
	        // any other angle keeps scale 1.0.
	        if(90.0f == rotateAngle || 270.0f == rotateAngle)
	        {
	        	scale = mSurfaceWidth / (float)mSurfaceHeight;
	        	if(scale > 1.0f)
	        	{
	        		scale = 1.0f / scale;
	        	}
	        }

			float[] modelMatrix = OpenGlUtils.CreateIdentityMatrix();
			// scaleM then rotateM post-multiply, so each vertex is rotated about z first and then
			// scaled; the zero translation leaves the matrix unchanged.
			Matrix.scaleM(modelMatrix, 0, scale, scale, scale);
	        Matrix.translateM(modelMatrix, 0, 0, 0, 0);
	        Matrix.rotateM(modelMatrix, 0, rotateAngle, 0, 0, 1);
			
			float[] viewMatrix = OpenGlUtils.CreateIdentityMatrix();
	        // Places the camera at z=1 looking at the origin with y up, so the quad at z=0 faces
	        // it.
	        Matrix.setLookAtM(viewMatrix, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0);
	        
	        float[] projectMatrix = OpenGlUtils.CreateIdentityMatrix();
	        // Bounds of half the surface size map the pixel-space quad exactly onto the viewport
	        // when scale is 1.
	        Matrix.orthoM(projectMatrix, 0, -mSurfaceWidth / 2, mSurfaceWidth / 2, -mSurfaceHeight / 2, mSurfaceHeight / 2, 0, 1);
	        
	        float[] viewModelMatrix = OpenGlUtils.CreateIdentityMatrix();
	        Matrix.multiplyMM(viewModelMatrix, 0, viewMatrix, 0, modelMatrix, 0);
	        float[] mvpMatrix = OpenGlUtils.CreateIdentityMatrix();
	        // Result is projection * view * model, applied to positions in the vertex shader.
	        Matrix.multiplyMM(mvpMatrix, 0, projectMatrix, 0, viewModelMatrix, 0);
	        
	        GLES20.glUniformMatrix4fv(mGLMVPMatrix, 1, false, mvpMatrix, 0);
	        
	        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			// mediaData.mTextureId is only read here, so the frame keeps the texture id that the
			// previous filter produced.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mediaData.mTextureId);
			GLES20.glUniform1i(mGLUniformTexture, 0);

			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
			
			GLES20.glDisableVertexAttribArray(mGLAttribPosition);
			GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
			
			OpenGlUtils.checkGlError(TAG + " processData end");			
		}
        else
        {
    		MediaEffectLog.e(TAG, "processData param is error mIsInit=" + mIsInit +
    				" mParamIsSet=" + mParamIsSet);
        }
	}

	@Override
	public void updateParam(BaseParam baseParam)
	{
		if(null != baseParam)
		{
	    	((ScreenParam)mBaseParam).copyValueFrom((ScreenParam)baseParam);
	    	// Any non-null update enables drawing; the surface size and quad are then taken from
	    	// the stored ScreenParam.
	    	mParamIsSet = true;
	    	
	    	mSurfaceWidth = ((ScreenParam)mBaseParam).mSurfaceWidth;
	    	mSurfaceHeight = ((ScreenParam)mBaseParam).mSurfaceHeight;
	    	
	    	// Corner order is bottom-left, bottom-right, top-left, top-right, matching the
	    	// 4-vertex triangle strip; for example, 720x1280 puts corners at (±360, ±640).
	    	float[] vertexCoordBuffer = new float[]{-mSurfaceWidth / 2.0f, -mSurfaceHeight / 2.0f,
	    			mSurfaceWidth / 2.0f, -mSurfaceHeight / 2.0f,
	    			-mSurfaceWidth / 2.0f, mSurfaceHeight / 2.0f,
	    			mSurfaceWidth / 2.0f, mSurfaceHeight / 2.0f};
	    	
	    	OpenGlUtils.updateFloatBuffer(mVertexCoordBuffer, vertexCoordBuffer);
		}
	}

}
