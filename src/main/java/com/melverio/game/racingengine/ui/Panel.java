/*
 * A centered, textured quad that acts as a container: it draws child sprites and passes touches to
 * them inside its own transform matrix. It animates that matrix's scale with a show tween and a
 * hide tween. The constructor turns screen fractions into a position, builds the mesh and the
 * tweens, then lays itself out. While the panel is visible, tick drives the active tween, and show
 * or hide picks which tween updateTween applies. The matrix holds both the translation from
 * position and the tween scale, so every change to position must be copied into it.
 */
package com.melverio.game.racingengine.ui;

import com.melverio.game.racingengine.Node;
import com.melverio.game.racingengine.resource.texture.Effect;
import com.melverio.game.racingengine.resource.texture.Element;
import com.melverio.game.racingengine.resource.texture.Texture;
import com.melverio.game.racingengine.ui.tween.ScaleTween;
import com.melverio.game.racingengine.ui.tween.Tween;
import com.melverio.game.racingengine.util.BufferUtil;
import com.melverio.game.racingengine.math.Matrix4;
import com.melverio.game.racingengine.math.Vector3;

import javax.microedition.khronos.opengles.GL10;

public class Panel extends LayoutSprite {

	/**
	 * showTween drives the scale while showing is true and hideTween drives it otherwise; both are
	 * created in createTweens and must exist before show or hide is called.
	 */
	private Tween showTween ;	
	private Tween hideTween ;
	/**
	 * Multiplied onto the GL matrix in draw, so children drawn there inherit this translation and
	 * scale.
	 */
	public Matrix4 matrix = new Matrix4();
	private boolean showing = false;
	private boolean active = true;
	public float scale = 1;
	/**
	 * Replaced only through setEffect; shown or hidden on every draw call to follow visible.
	 */
	protected  Effect effect = new Effect();

	/**
	 * When true, updateTween returns early and the matrix scale stays as it is; show and hide
	 * clear it.
	 */
	public boolean paused = false;
	
	public Panel(float x, float y, float width, float height, int texture){

		this.width = width;
		this.height = height;
		
		// x and y are fractions of the screen measured from the top-left, and 0.5 maps to the
		// screen center. Example: on a 480x800 screen, x=0.25 and y=0.1 give position (-120, 320),
		// with y growing upward.
		position.x = (x - 0.5f) * Node.Screen.getWidth();
		position.y = (-y+ 0.5f) * Node.Screen.getHeight();

		matrix.setTranslation(position);
		
		anchor = Anchor.CENTER;
		
		// -1 keeps the new Texture's own id; any other value becomes the GL texture id that draw
		// binds.
		if(texture == -1){
			
			this.texture = new Texture("");
			
		} else {

			this.texture = new Texture("");
			this.texture.id = texture; 
		}
		
		buildMesh(width, height);

		createTweens();
		
		layout();
		
	}

	@Override
	public void update(){
		
		super.update();
		
		// The mesh is rebuilt on every update so that changes to width or height appear; children
		// are updated after the panel, and each must be a Sprite or the cast throws.
		buildMesh(width, height);
		
		if(children != null){
			for(int i = 0;i< children.size();i++){
				((Sprite)children.get(i)).update();
			}
		}
			
	}
	
	@Override
	public void setBounds(float left, float center, float right,float top, float middle, float bottom, float width, float height){
		super.setBounds( left,  center,  right, top,  middle,  bottom,  width, height);

		// Copies the new position into matrix, because draw places the panel only through matrix.
		matrix.setTranslation(position);
	}

	public void setEffect(Element item) {
		// Items of type 0 are ignored and the current effect is kept; any other item must be an
		// Effect, or the cast throws.
		if(item.getType() != 0){
			effect = (Effect) item;
		}
	}
	
	@Override
	public void draw(GL10 gl) {
		
		if (!visible) {
			effect.hide();
			return;
		}

		effect.show();

		boolean tinted = false;

		// Only a non-opaque alpha changes the GL color, and the color is reset to opaque white
		// before the children draw.
		if (alpha != 1.0F) {
			tinted = true;
			gl.glColor4f(0.0F, 0.0F, 0.0F, alpha);
		}

		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.id);

		// Pushing before the multiply lets the pop remove the panel's matrix again; children drawn
		// before the pop are placed relative to the panel's center and scaled with it.
		gl.glPushMatrix();
		
		gl.glMultMatrixf(matrix.values,0);
		
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, uvBuffer);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		
		gl.glDrawElements(GL10.GL_TRIANGLES, indexCount,GL10.GL_UNSIGNED_SHORT, indexBuffer);

		if (tinted) {
			gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		}

		if(children != null){
			for(int i = 0 ; i < children.size(); i++){
				((Sprite)children.get(i)).draw(gl);
			}
		}
		
		gl.glPopMatrix();

	}

	@Override
	public boolean touchDown(float x, float y) {

		if (!visible) {
			return false;
		}

		if (!touchable) {
			return false;
		}

		// Points on or outside the edges are rejected. The panel itself never consumes a touch, so
		// true comes only from the first child that accepts it, and later children are not asked.
		if (x <= this.getLeft() || x >= this.getRight() || y <= this.getBottom()
				|| y >= this.getTop())
			return false;

		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				if (((Sprite)children.get(i)).touchDown(x, y))
					return true;
			}
		}

		return false;
	}

	@Override
	public void tick() {
		if(visible){
			updateTween();
		}
	}
	
	@Override
	public boolean touchUp(float x, float y) {
		if (!visible)
			return false;

		if (!touchable)
			return false;

		if (x <= this.getLeft() || x >= this.getRight() || y <= this.getBottom()
				|| y >= this.getTop())
			return false;

		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				if(((Sprite)children.get(i)).touchUp(x, y))
					return true;
			}
		}

		return false;
	}

	@Override
	public void show() {
		
		// Setting showing makes updateTween apply showTween, and clearing paused lets it advance.
		paused = false;
		
		visible = true;
		showing = true;
		showTween.start();
	}

	@Override
	public boolean touchMove(float x, float y) {
		// Every child gets the move whatever it returns, and the panel always reports false.
		if (visible && touchable && x > this.getLeft() && x < this.getRight()
				&& y > this.getBottom() && y < this.getTop()) {
			if (children != null) {
				for (int i = 0; i < children.size(); i++) {
					((Sprite)children.get(i)).touchMove(x, y);
				}
			}

			return false;
		}

		return false;
	}

	@Override
	public void hide() {

		paused =false;
		// Keeps the panel visible so that tick keeps updating the hide tween.
		visible = true;
		showing = false;
		hideTween.start();
		
	}

	protected void buildMesh(float width, float height) {

		float w = width;
		float h = height;
		
		// A quad centered on the origin: width 200 and height 100 give corners at x ±100 and y
		// ±50, which matches getLeft and getTop.
		final float[] defaultVertices = new float[] {
				// X, Y, Z
				-w/2, -h/2, 0.0f, 
				w/2, -h/2, 0.0f, 
				w/2, h/2, 0.0f,
				-w/2, h/2, 0.0f,
		};

		// Bottom corners take v = 1 and top corners take v = 0.
		final float[] defaultUvs = new float[] {
				0.0f, 1.0f,
				1.0f, 1.0f,
				1.0f, 0.0f,
				0.0f, 0.0f
		};

		// Triangles 0,1,2 and 2,3,0 cover the quad counterclockwise from the bottom-left corner.
		final short[] defaultIndices = new short[6]; 
				
				defaultIndices[0] =0; defaultIndices[1] = 1; defaultIndices[2] = 2;            
				defaultIndices[3] = 2; defaultIndices[4] = 3; defaultIndices[5] = 0; 

		indexCount = defaultIndices.length;
		uvBuffer = BufferUtil.toFloatBuffer(defaultUvs);
		vertexBuffer = BufferUtil.toFloatBuffer(defaultVertices);
		indexBuffer = BufferUtil.toShortBuffer(defaultIndices);
	}

	public void createTweens() {
		
		showTween = new ScaleTween(0.7f, 1, 0.1f);
		
		showTween.setListener(new ShowTweenListener(this));
		
		hideTween = new ScaleTween(1.5f, 60, 0.1f);
		
		hideTween.setListener(new HideTweenListener(this));
		
		
	}
	
	public void updateTween(){
		
		if(paused)
			return;
		
		// Both branches set the tween value on x and y and 1 on z, so the scaling is uniform in
		// the screen plane.
		if(showing){
			
			showTween.update();
			
			matrix.setScale(new Vector3(showTween.getValue(),showTween.getValue(),1));
			
			
		}else{
			
			hideTween.update();
			
			matrix.setScale(new Vector3(hideTween.getValue(),hideTween.getValue(),1));
			
		}
	}

	public void startHide() {
		
		// Freezes both tweens and restores full scale, so the panel stays drawn at normal size
		// until show or hide clears paused.
		paused = true;

		hideTween.stop();
		showTween.stop();

		visible = true;
		
		this.matrix.setScale(new Vector3(1f, 1f, 1f));
	}
	
	public Effect getEffect(){
		return effect;
	}

	@Override
	public float getTop() {
		// Bounds are measured from the center to match the centered mesh from buildMesh, unlike
		// Sprite's bounds, which start at the bottom-left.
		return position.y + height / 2;
	}

	@Override
	public float getBottom() {
		return position.y - height / 2;
	}

	@Override
	public float getLeft() {
		return position.x - width / 2;
	}

	@Override
	public float getRight() {
		return position.x + width / 2;
	}
}
