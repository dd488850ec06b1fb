/*
 * A one-screen physics toy in which each tap drops a bird into a walled box whose gravity follows
 * the accelerometer. At the centre sits a static pig, and a motor-driven piece jointed to it
 * orbits the pig. Tapping a bird removes it. Each bird carries its own update handler that watches
 * for overlap with the pig or the orbiting piece. Every new overlap costs one of three life icons,
 * and the third ends the game, shows the score and stores a new record in shared preferences. The
 * touch handlers, the per-bird detectors and the reset menu all share the bird count, the hit
 * count and the game-over flag.
 */
package com.gallelin.angrybirdspro;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnAreaTouchListener;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Passes itself as the listener for accelerometer readings, menu clicks, scene touches and
 * touch-area touches, so all input arrives at the methods below.
 */
public class GameDois extends BaseExample implements IAccelerometerListener, IOnMenuItemClickListener, IOnSceneTouchListener,
		IOnAreaTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final String NOME = "AngryBirdsWallaper";

	/**
	 * Logical screen size; every position below is in these units, and RatioResolutionPolicy
	 * scales them to the device while keeping the 3:2 ratio.
	 */
	private static final int CAMERA_WIDTH = 720;
	private static final int CAMERA_HEIGHT = 480;

	/**
	 * Layer indices run 0 to 4 and must stay below the layer count given to the Scene constructor;
	 * a higher index is drawn later, so score, lives and game-over text sit above the birds.
	 */
	private static final int LAYER_BACKGROUND = 0;
	private static final int LAYER_LIMITES = LAYER_BACKGROUND + 1;
	private static final int LAYER_PIG = LAYER_LIMITES + 1;
	private static final int LAYER_BIRDS = LAYER_PIG + 1;
	private static final int LAYER_SCORE = LAYER_BIRDS + 1;

	/**
	 * Density 1, elasticity 0.5, friction 0.5; shared by the pig, the orbiting piece and every
	 * bird.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);

	/**
	 * Menu item IDs; onMenuItemClicked switches on these values.
	 */
	protected static final int MENU_RESET = 4;
	protected static final int MENU_QUIT = 5;

	// ===========================================================
	// Fields
	// ===========================================================

	private int mFaceCount = 0;

	private Texture mFontTexture;
	private Texture mStrokeFontTexture;
	
	/**
	 * One 512x512 atlas holds all six bird sheets.
	 */
	private Texture mTextureBirds;
	private Texture mTextureVida;
	private Texture mTextureBackground;

	private TiledTextureRegion mRedBirdTextureRegion;
	private TiledTextureRegion mYellowBirdTextureRegion;
	private TiledTextureRegion mBlackBirdTextureRegion;
	private TiledTextureRegion mBlueBirdTextureRegion;
	private TiledTextureRegion mWhiteBirdTextureRegion;
	private TiledTextureRegion mGiantBirdTextureRegion;
	private Font mFont;
	private StrokeFont mStrokeFont;
	private ChangeableText mScoreText;
	private ChangeableText mRecordText;
	private Text mGameOverText;

	private Texture mTexturePig;
	private TextureRegion mPigTextureRegion;
	
	private Texture mTexturePigGirador;
	private TextureRegion mPigGiradorTextureRegion;
	
	/**
	 * Both sprites are read by every PigColisionDetector, so they must exist before the first bird
	 * is added.
	 */
	Sprite pig, pig_girador;

	private PhysicsWorld mPhysicsWorld;

	private TextureRegion mVidaTextureRegion;
	/**
	 * Life icons; PigColisionDetector detaches one per hit, and the reset menu item attaches all
	 * three again.
	 */
	Sprite vida1, vida2, vida3;
	
	private Sound mBirdSound;
	private Sound mBirdDestruido;
		
	private TextureRegion mMenuResetTextureRegion;
	private TextureRegion mMenuQuitTextureRegion;
	private Texture mMenuTexture;
	private MenuScene mMenuScene;
	Camera camera;

	private TextureRegion mBackgroundTextureRegion;
	Sprite background;
	
	/**
	 * Stays null if the music asset fails to load, since the exception is only logged.
	 */
	Music mMusic;
	
	Scene scene;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// Music and sound are enabled here because onLoadResources builds its audio through the
		// engine's music and sound managers.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera).setNeedsMusic(true);
		// Touch callbacks run on the update thread, the same thread that steps the physics world,
		// so adding or destroying bodies from a touch does not race the simulation.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		engineOptions.setNeedsSound(true);

		
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// Reset image at y 0 and quit image at y 50 share one 256x128 texture.
		this.mMenuTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mMenuResetTextureRegion = TextureRegionFactory.createFromAsset(this.mMenuTexture, this, "menu_reset.png", 0, 0);
		this.mMenuQuitTextureRegion = TextureRegionFactory.createFromAsset(this.mMenuTexture, this, "menu_quit.png", 0, 50);
		this.mEngine.getTextureManager().loadTexture(this.mMenuTexture);

		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Size 30, antialiased, opaque red.
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Plok.ttf", 30, true, Color.RED);
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);

		// Each bird file is cut into 2 tiles side by side (the two animation frames), and the
		// files are stacked 64 pixels apart from y 0 to y 320. This atlas is only handed to the
		// texture manager after the audio is loaded.
		this.mTextureBirds = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mRedBirdTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTextureBirds, this, "redbird2.png", 0, 0, 2, 1);
		this.mYellowBirdTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTextureBirds, this, "yellowbird2.png", 0, 64, 2, 1);
		this.mBlackBirdTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTextureBirds, this, "blackbird2.png", 0, 128, 2, 1);
		this.mBlueBirdTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTextureBirds, this, "bluebird.png", 0, 192, 2, 1);
		this.mWhiteBirdTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTextureBirds, this, "whitebird2.png", 0, 256, 2, 1);
		this.mGiantBirdTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mTextureBirds, this, "giantbird2.png", 0, 320, 2, 1);
		
		
		//pig
		mTexturePig = new Texture(128, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The asset base path is a static setting of the factory, so it is set again before each
		// load.
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mPigTextureRegion = TextureRegionFactory.createFromAsset(this.mTexturePig, this, "pig.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexturePig);		
		
		mTexturePigGirador = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mPigGiradorTextureRegion = TextureRegionFactory.createFromAsset(this.mTexturePigGirador, this, "pig_girador.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexturePigGirador);
		
		
		//imagem vida
		mTextureVida = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mVidaTextureRegion = TextureRegionFactory.createFromAsset(this.mTextureVida, this, "vida.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureVida);
		

		//background
		mTextureBackground = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(this.mTextureBackground, this, "fundo.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureBackground);

		//musica
		MusicFactory.setAssetBasePath("mfx/");
		// Each audio load logs an IOException and carries on, leaving its field null.
		try {
			mMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "angrymusic.mp3");
			mMusic.setLooping(true);
		} catch (IOException e) {
			Debug.e(e);
		}
			
		//som ao ser destruido
		SoundFactory.setAssetBasePath("mfx/");
		try {
			mBirdDestruido = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "birddestruido.mp3");
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		//som de ser arremessado
		SoundFactory.setAssetBasePath("mfx/");
		try {
			mBirdSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "birdsound.mp3");
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		this.mEngine.getTextureManager().loadTexture(this.mTextureBirds);
		
		// Registers this activity for accelerometer readings, which onAccelerometerChanged turns
		// into world gravity.
		this.enableAccelerometerSensor(this);
	}

    
	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());//exibir log frame

		// The scene has five layers, one for each LAYER_ constant.
		this.scene = new Scene(5);
		scene.setBackground(new ColorBackground(0.09804f, 0.6274f, 0.8784f));
		this.createMenuScene();
	
		this.background = new Sprite(0, 0, this.mBackgroundTextureRegion);
		this.scene.getChild(LAYER_BACKGROUND).attachChild(background);
		
		// The second argument only sizes the text buffer: "Record: XXXX" is 12 characters, leaving
		// room for a four-digit number.
		this.mRecordText = new ChangeableText(300, 15, this.mFont, "Record: 0", "Record: XXXX".length());
		this.mRecordText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mRecordText.setAlpha(0.6f);
		this.scene.getChild(LAYER_SCORE).attachChild(this.mRecordText);
		
		// The record is kept as a string under "scoreGameDois" and defaults to "0" when nothing
		// has been saved yet; salvarScore writes the same key.
		SharedPreferences prefs = getSharedPreferences(NOME, MODE_PRIVATE);
		String score = prefs.getString("scoreGameDois", "0");
		this.mRecordText.setText("Record: " + score);		
		
		this.mScoreText = new ChangeableText(15, 15, this.mFont, "Birds: 0", "Birds: XXXX".length());
		this.mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mScoreText.setAlpha(0.6f);
		this.scene.getChild(LAYER_SCORE).attachChild(this.mScoreText);		
		

		// The icons sit right to left, 36 pixels apart: vida3 at x 686 (720 - 34), vida2 at 650,
		// vida1 at 614, all at half the icon height from the top.
		this.vida3 = new Sprite(CAMERA_WIDTH - 34, this.mVidaTextureRegion.getHeight() / 2 , this.mVidaTextureRegion);
		this.scene.getChild(LAYER_SCORE).attachChild(vida3);
		
		this.vida2 = new Sprite(vida3.getX() - 36, this.mVidaTextureRegion.getHeight() / 2, this.mVidaTextureRegion);
		this.scene.getChild(LAYER_SCORE).attachChild(vida2);
		
		this.vida1 = new Sprite(vida2.getX() - 36 , this.mVidaTextureRegion.getHeight() / 2, this.mVidaTextureRegion);
		this.scene.getChild(LAYER_SCORE).attachChild(vida1);
		
		// Starts with standard Earth gravity pointing down the screen, where y grows downward;
		// accelerometer readings replace it later.
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		
		// Four 2-pixel rectangles along the screen edges keep the birds inside the camera.
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, CAMERA_WIDTH, 2);		
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);		
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);		
		final Shape right = new Rectangle(CAMERA_WIDTH - 2, 0, 2, CAMERA_HEIGHT);

		// Density 0 with static bodies, so the walls never move.
		FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyType.StaticBody, wallFixtureDef);

		this.scene.getChild(LAYER_LIMITES).attachChild(ground);
		this.scene.getChild(LAYER_LIMITES).attachChild(roof);
		this.scene.getChild(LAYER_LIMITES).attachChild(left);
		this.scene.getChild(LAYER_LIMITES).attachChild(right);
		
		int pig_x, pig_y;
		// Centres the pig image; with a 128x128 image this gives (296, 176), and the sprite is
		// then raised 20 pixels.
		pig_x = (CAMERA_WIDTH - this.mPigTextureRegion.getWidth()) / 2;
		pig_y = (CAMERA_HEIGHT - this.mPigTextureRegion.getHeight()) / 2;
		
		
		pig = new Sprite(pig_x, pig_y - 20, this.mPigTextureRegion);
		// A static body stays fixed, so the joint below has a fixed anchor.
		final Body bodyPig = PhysicsFactory.createCircleBody(this.mPhysicsWorld, pig, BodyType.StaticBody,GameDois.FIXTURE_DEF);
		this.scene.getChild(LAYER_PIG).attachChild(pig);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(pig, bodyPig, true, true));
		
		// The orbiting piece starts 100 pixels right of and below the pig's unshifted corner; that
		// distance becomes its orbit radius around the pig.
		pig_girador = new Sprite(pig_x + 100 , pig_y + 100, this.mPigGiradorTextureRegion);
		final Body bodyGirador = PhysicsFactory.createCircleBody(this.mPhysicsWorld, pig_girador, BodyType.DynamicBody,GameDois.FIXTURE_DEF);
		this.scene.getChild(LAYER_PIG).attachChild(pig_girador);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(pig_girador, bodyGirador, true, true));

	
		// define the joint between the two bodies
		RevoluteJointDef revoluteJointDef = new RevoluteJointDef();
		// The joint is anchored at the pig's world centre, so the dynamic body swings around the
		// pig.
		revoluteJointDef.initialize(bodyPig, bodyGirador, bodyPig.getWorldCenter());
		revoluteJointDef.enableMotor = true;
		// Box2D reads motorSpeed in radians per second, so about 1.1 turns per second, with at
		// most 180 torque to hold that speed against birds in its path.
		revoluteJointDef.motorSpeed = 7;
		revoluteJointDef.maxMotorTorque = 180;

		mPhysicsWorld.createJoint(revoluteJointDef);
		
		
		// The physics world steps as an update handler of the scene; the reset menu item registers
		// it again after clearing the handlers.
		this.scene.registerUpdateHandler(this.mPhysicsWorld);
		this.scene.setOnAreaTouchListener(this);
		this.scene.setOnSceneTouchListener(this);

		return this.scene;
	}
	
	@Override
	public void onLoadComplete() {
			// Shown only once the load is complete, followed by the looping music.
			Toast.makeText(this,"Touch the screen to add the Angry Birds. Be careful with the pig king! See how many birds you can add without touch the pig!",Toast.LENGTH_LONG).show();														
			mMusic.play();
	}
		
	
	/**
	 * Creates one bird at the touched point: it bumps the count, picks a sprite sheet by that
	 * count, builds a dynamic circle body, and wires up touch, drawing, physics syncing and pig
	 * collision for it.
	 */
	private void addFace(final float pX, final float pY) {
		final Scene scene = this.mEngine.getScene();

		AnimatedSprite face = null;
		Body face_body = null;

		// mFaceCount counts the birds currently on screen rather than the total ever added,
		// because removeFace lowers it; it is also the score shown at game over.
		this.mFaceCount++;
		Debug.d("Faces: " + this.mFaceCount);
		this.mScoreText.setText("Birds: " + this.mFaceCount);
		

		// the bird type cycles with the number of birds added
		if (this.mFaceCount % 6 == 0) {
			face = new AnimatedSprite(pX, pY, this.mBlackBirdTextureRegion);
			face_body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody,GameDois.FIXTURE_DEF);
		}
		else{
			// Types cycle by count: 1 red, 2 blue, 3 yellow, 4 giant, 5 white, 6 black, 7 red
			// again. Because removal lowers the count, adding 3 birds, removing one and adding
			// another gives a second yellow bird.
			if (this.mFaceCount % 6 == 1) {
				face = new AnimatedSprite(pX, pY, this.mRedBirdTextureRegion);
				face_body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody,GameDois.FIXTURE_DEF);				
			}
			else{
				if(this.mFaceCount % 6 == 2){
					face = new AnimatedSprite(pX, pY, this.mBlueBirdTextureRegion);
					face_body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody,GameDois.FIXTURE_DEF);					
				}
				else{
					if(this.mFaceCount % 6 == 3){
						face = new AnimatedSprite(pX, pY, this.mYellowBirdTextureRegion);
						face_body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody,GameDois.FIXTURE_DEF);						
					}
					else{
						if(this.mFaceCount % 6 == 4){
							face = new AnimatedSprite(pX, pY, this.mGiantBirdTextureRegion);
							face_body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody,GameDois.FIXTURE_DEF);							
						}
						else{
							face = new AnimatedSprite(pX, pY, this.mWhiteBirdTextureRegion);
							face_body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyType.DynamicBody,GameDois.FIXTURE_DEF);							
						}	
					}
				}
			}	
		}
		
		// Switches between the two tiles every 200 ms.
		face.animate(200);

		// Makes the bird tappable; onAreaTouched then removes it.
		scene.registerTouchArea(face);
		
		scene.getChild(LAYER_BIRDS).attachChild(face);
		
		// The connector copies the body's position and rotation onto the sprite each step.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, face_body, true, true));
		
		// The detector is registered on the bird itself, so it runs every frame while the bird is
		// attached and stops when the bird is detached.
		face.registerUpdateHandler(new PigColisionDetector(pig, face));
	}
	
	/**
	 * Tears down a tapped bird in the reverse order of addFace: physics connector and body, touch
	 * area, then the sprite.
	 */
	private void removeFace(final AnimatedSprite pFace) {
		final Scene scene = this.mEngine.getScene();
		
		// After game over, taps on birds do nothing, so the final count and the birds on screen
		// stay as they were until reset.
		if(!this.gameOver){
			this.mFaceCount--;
			this.mScoreText.setText("Birds: " + this.mFaceCount);
			
			// The connector is found by its sprite, which is how the body is reached for
			// destruction.
			final PhysicsConnector facePhysicsConnector = this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(pFace);			
			this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			this.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
			scene.unregisterTouchArea(pFace);
					
			scene.unregisterUpdateHandler(pFace);
		
			scene.getChild(LAYER_BIRDS).detachChild(pFace);		
			
			this.mBirdDestruido.play();
		}	
	}
	
	/**
	 * Adds a bird on each finger-down while the game is running; returning true consumes the
	 * event.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// The physics world exists only once onLoadScene has run, so earlier touches are ignored.
		if (this.mPhysicsWorld != null) {
			if (!this.gameOver && pSceneTouchEvent.isActionDown()) {
				this.addFace(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				this.mBirdSound.play();
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
		// The sensor's Y reading drives world X and its X reading drives world Y, so tilting the
		// device moves the birds.
		final Vector2 gravity = Vector2Pool.obtain(pAccelerometerData.getY(), pAccelerometerData.getX());
		
		this.mPhysicsWorld.setGravity(gravity);
		// The vector goes back to the pool right after use.
		Vector2Pool.recycle(gravity);		
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Only birds are registered as touch areas, which is what makes the cast to AnimatedSprite
		// hold.
		if (pSceneTouchEvent.isActionDown()) {			
			this.removeFace((AnimatedSprite)pTouchArea);
			return true;
		}
		return false;
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// The menu key toggles the menu: it closes the menu if it is open, otherwise opens it.
		if (pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (this.scene.hasChildScene()) {
				this.mMenuScene.back();
			} else {
				// As a modal child scene for updates and touches but not for drawing, the menu
				// keeps the game visible behind it while pausing the simulation and taps on the
				// game.
				this.scene.setChildScene(this.mMenuScene, false, true, true);
			}
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
	
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		// Reset clears every bird and restores lives, score and flags; quit ends the activity.
		switch(pMenuItem.getID()) {
			case MENU_RESET:
				//limpar tudo
				pigColisionCount = 0;
				// Walks the connector list backwards because unregistering removes entries, and
				// going downward keeps the indices not yet visited valid. Birds are the only
				// AnimatedSprite shapes, so the pig and the orbiting piece keep their bodies.
				for (int i = this.mPhysicsWorld.getPhysicsConnectorManager().size() - 1; i >= 0; i--) {
					final PhysicsConnector connector = this.mPhysicsWorld.getPhysicsConnectorManager().get(i);
					if (connector.getShape() instanceof AnimatedSprite) {
						this.mPhysicsWorld.unregisterPhysicsConnector(connector);
						this.mPhysicsWorld.destroyBody(connector.getBody());
					}
				}
				// Dropping the bird sprites also drops their detectors, which are registered on
				// the sprites.
				this.scene.getChild(LAYER_BIRDS).detachChildren();
				// Attaches again the icons that hits detached.
				this.scene.getChild(LAYER_SCORE).attachChild(vida3);
				this.scene.getChild(LAYER_SCORE).attachChild(vida2);
				this.scene.getChild(LAYER_SCORE).attachChild(vida1);
				this.mFaceCount=0;
				this.mScoreText.setText("Birds: " + this.mFaceCount);
				this.scene.getChild(LAYER_SCORE).detachChild(mGameOverText);
				

				/* Remove the menu and reset it. */
				this.scene.clearChildScene();
				this.mMenuScene.reset();
				// Clearing the scene's update handlers also removes the physics world, so it is
				// registered again at once; without that the simulation would stop.
				this.scene.clearUpdateHandlers();
				this.scene.registerUpdateHandler(this.mPhysicsWorld);
				// Removes the touch areas of the birds destroyed above.
				this.scene.clearTouchAreas();
				this.scene.reset();
				this.scene.reset();
				// Cleared last, so taps only add birds again once the board is empty.
				this.gameOver = false;
				
				return true;
			case MENU_QUIT:
				/* End Activity. */
				this.finish();
				return true;
			default:
				return false;
		}
	}
	
	protected void createMenuScene() {
		// Built from the already loaded menu regions, so it must run after onLoadResources;
		// onLoadScene calls it.
		this.mMenuScene = new MenuScene(this.camera);

		final SpriteMenuItem resetMenuItem = new SpriteMenuItem(MENU_RESET, this.mMenuResetTextureRegion);
		resetMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(resetMenuItem);

		final SpriteMenuItem quitMenuItem = new SpriteMenuItem(MENU_QUIT, this.mMenuQuitTextureRegion);
		quitMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(quitMenuItem);

		// Lays out the two items on the menu scene.
		this.mMenuScene.buildAnimations();

		// No menu background, so the frozen game stays visible.
		this.mMenuScene.setBackgroundEnabled(false);

		this.mMenuScene.setOnMenuItemClickListener(this);
	}
	
	/**
	 * Lives lost so far, shared by all detectors; 3 ends the game, and reset sets it back to 0.
	 */
	int pigColisionCount = 0;
	/**
	 * Blocks adding and removing birds; set by onGameOver and cleared by the reset menu item.
	 */
	private boolean gameOver = false;


	/**
	 * Shows the animated final score, freezes input on birds, saves the record if beaten and tells
	 * the player how to restart.
	 */
	private void onGameOver()
	{
		int cx = (CAMERA_WIDTH - this.mPigTextureRegion.getWidth()) / 2;
		int cy = (CAMERA_HEIGHT - this.mPigTextureRegion.getHeight()) / 2;

		// The pig-centred start position is replaced right below, once the text's own size is
		// known.
		this.mGameOverText = new Text(cx, cy, this.mFont, "Game Over \n Your Score: " + this.mFaceCount, HorizontalAlign.CENTER);
		
		// Centres the text by its size: a 200x80 text lands at (260, 200).
		this.mGameOverText.setPosition((CAMERA_WIDTH - this.mGameOverText.getWidth()) * 0.5f, (CAMERA_HEIGHT - this.mGameOverText.getHeight()) * 0.5f);
		// Over 3 seconds the text grows from 0.1 to 1.3 scale while turning 720 degrees, two full
		// turns.
		this.mGameOverText.registerEntityModifier(new ScaleModifier(3, 0.1f, 1.3f));
		this.mGameOverText.registerEntityModifier(new RotationModifier(3, 0, 720));
		this.mGameOverText.setAlpha(0.6f);
		this.mEngine.getScene().getChild(LAYER_SCORE).attachChild(this.mGameOverText);
		this.gameOver = true;
		
		// Saves the count of birds on screen at the moment of the third hit.
		salvarScore();
		
		// The posted Runnable shows the Toast on the thread that created the handler with the
		// activity, not on the update thread that runs this method.
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(GameDois.this, "Game Over! Open Menu to restart the game! =D", Toast.LENGTH_LONG).show();			
			}
		});
	}

	//Handler de eventos
	Handler handler = new Handler();
	
	/**
	 * Tracks one bird's overlap with the pig pieces and turns each new overlap into one lost life,
	 * tinting both pig sprites red while it lasts.
	 */
	private class PigColisionDetector implements IUpdateHandler {
	    private Sprite pig;	    
	    private AnimatedSprite face;
	    
	    public PigColisionDetector(Sprite pig, AnimatedSprite face) {
	            this.pig = pig;	            
	            this.face = face;
	    }

	    /**
	     * Holds the previous frame's result, so a bird resting against the pig counts only once;
	     * it must leave and touch again to cost another life.
	     */
	    private boolean wasCollided = false;
	    @Override
	    public void onUpdate(float pSecondsElapsed) {
	            // This is a sprite overlap test, not a physics contact, and touching either the
	            // pig or the orbiting piece counts.
	            boolean collided = this.pig.collidesWith(face) || pig_girador.collidesWith(face);
	            if (collided) {
	                    if (!wasCollided) {
	                            pig.setColor(1.0f, 0, 0);	 
	                            pig_girador.setColor(1.0f, 0, 0);	                          	                               
	                            mBirdDestruido.play();
	                            wasCollided = true;	                                                    
	                            pigColisionCount++;
	                            
	                            // Hits 1 and 2 each detach one icon, and hit 3 detaches the last
	                            // and ends the game; counts above 3 match no case.
	                            switch(pigColisionCount)
	                            {
	                            case 1:
	                            	scene.getChild(LAYER_SCORE).detachChild(vida1);
	                            	break;
	                            	
	                            case 2:
	                            	scene.getChild(LAYER_SCORE).detachChild(vida2);
	                            	break;
	                            	
	                            case 3:
	                            	scene.getChild(LAYER_SCORE).detachChild(vida3);
	                            	onGameOver();
	                            	break;
	                            }
	                    }	                    
	            } else {
	                    if (wasCollided) {
	                            // Leaving the overlap sets both pig sprites back to full white.
	                            pig.setColor(1.0f, 1.0f, 1.0f);
	                            pig_girador.setColor(1.0f, 1.0f, 1.0f);	                            
	                            wasCollided = false;
	                    }
	            }
	    }
	            
	    @Override
	    public void reset() {
	            // nothing to reset
	    }
	}

	/**
	 * Writes the current bird count as the new record only when it beats the stored one; for
	 * example, stored "12" with 15 birds on screen writes "15", while 10 leaves it untouched.
	 */
	public void salvarScore()
	{
		SharedPreferences prefs = getSharedPreferences(NOME, MODE_PRIVATE);
		// Integer.parseInt throws on a non-numeric stored value; the only writer here stores
		// String.valueOf of an int.
		int recordAtual = Integer.parseInt(prefs.getString("scoreGameDois", "0"));
		if(mFaceCount > recordAtual)
		{
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("scoreGameDois", String.valueOf(mFaceCount));
			// commit writes synchronously before returning.
			editor.commit();
		}
	}
}
