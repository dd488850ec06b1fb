package com.gallelin.angrybirdspro;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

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
 * Game activity where each tap drops a bird. A bird that touches the pig king costs a life, and
 * the third hit ends the game. The best score is kept in shared preferences.
 */
public class GameUm extends BaseExample implements IAccelerometerListener,
		IOnMenuItemClickListener, IOnSceneTouchListener, IOnAreaTouchListener {

	// ===========================================================
	// Constants
	// ===========================================================

	private static final String NOME = "AngryBirdsWallaper";

	/** VARIÁVEIS DA CAMERA **/
	private static final int CAMERA_WIDTH = 720;// Largura da Câmera
	private static final int CAMERA_HEIGHT = 480;// Altura da Câmera

	/** VARIÁVEIS DE LAYERS **/

	private static final int LAYER_BACKGROUND = 0;// Layer da imagem de fundo
	/**
	 * The scene is built with 5 layers, so these indices must stay between 0 and 4. Later layers
	 * draw on top, so the score layer comes last.
	 */
	private static final int LAYER_LIMITES = LAYER_BACKGROUND + 1;// Layer dos
																	// limites
	private static final int LAYER_PIG = LAYER_LIMITES + 1;// Layer do porco
															// rei
	private static final int LAYER_BIRDS = LAYER_PIG + 1;// Layer dos Birds
	private static final int LAYER_SCORE = LAYER_BIRDS + 1;// Layer do texto dp
															// score
	/** VARIÁVEIS DE MENU **/
	protected static final int MENU_RESET = 4;// ID do menu reset
	/**
	 * MENU_QUIT is 5. These IDs are matched against the menu item IDs in onMenuItemClicked.
	 */
	protected static final int MENU_QUIT = MENU_RESET + 1;// ID do menu quit

	/** VARIÁVEIS DE FÍSICA DO JOGO **/
	private final static FixtureDef FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f);

	Scene scene;
	// ===========================================================
	// Fields
	// ===========================================================
	private int mFaceCount = 0;
	private PhysicsWorld mPhysicsWorld;// Mundo de Física
	Handler handler = new Handler();
	int pigColisionCount = 0;// Nº de colisões do bird com o pig rei
	private boolean gameOver = false;// flag q verifica o status de gameover
	/** VARIÁVEIS DE TEXTURA **/

	private MenuScene mMenuScene;// Cena do Menu
	private Texture mTextureBirds;
	private Texture mTextureBackground;
	private Texture mTextureVida;
	private Texture mTexturePig, mMenuTexture, mFontTexture, mStrokeFontTexture;
	private TiledTextureRegion mRedBirdTextureRegion,
			mYellowBirdTextureRegion, mBlackBirdTextureRegion,
			mBlueBirdTextureRegion, mWhiteBirdTextureRegion,
			mGiantBirdTextureRegion;
	private TextureRegion mPigTextureRegion;
	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion mVidaTextureRegion;
	private TextureRegion mMenuResetTextureRegion, mMenuQuitTextureRegion;
	private ChangeableText mScoreText, mRecordText;
	private Sound mBirdSound, mBirdDestruido;
	private StrokeFont mStrokeFont;
	private Font mFont;
	private Text mGameOverText;
	Camera camera;
	Sprite pig, background, vida3, vida2, vida1;

	Music mMusic;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		// Chamada no começo do programa. É aqui que se cria a engine do jogo
		camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);// Cria uma
																// câmera
																// baseada nas
																// propriedades
																// de tela
		// Opções de criação de uma Engine: Rotação de Tela, Tratamento de
		// Aspecto da Tela, Câmera
		final EngineOptions lEngineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), camera)
				.setNeedsMusic(true);
		// Touch callbacks run on the update thread, so addFace and removeFace change the physics
		// world on the same thread that steps it.
		lEngineOptions.getTouchOptions().setRunOnUpdateThread(true);
		lEngineOptions.setNeedsSound(true);
		// Criação da engine (Gerenciador principal do jogo)
		return new Engine(lEngineOptions);
	}

	@Override
	public void onLoadResources() {
		/** CARREGA IMAGENS DO MENU **/
		// MENU

		this.mMenuTexture = new Texture(256, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mMenuResetTextureRegion = TextureRegionFactory.createFromAsset(
				this.mMenuTexture, this, "menu_reset.png", 0, 0);
		// Quit is placed at y=50, so the reset image must be no taller than 50 pixels or the two
		// regions overlap in the 256x128 texture.
		this.mMenuQuitTextureRegion = TextureRegionFactory.createFromAsset(
				this.mMenuTexture, this, "menu_quit.png", 0, 50);

		this.mEngine.getTextureManager().loadTexture(this.mMenuTexture);

		/* Carrega fonte do jogo */
		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this,
				"Plok.ttf", 30, true, Color.RED);

		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
		/** CARREGA IMAGENS DOS BIRDS **/
		mTextureBirds = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		// Each bird sheet has 2 frames side by side and gets its own 64-pixel band. The sheets
		// therefore must be at most 64 pixels tall, and the last band ends at 384, inside the 512
		// texture.
		this.mRedBirdTextureRegion = TextureRegionFactory
				.createTiledFromAsset(this.mTextureBirds, this,
						"redbird2.png", 0, 0, 2, 1);
		this.mYellowBirdTextureRegion = TextureRegionFactory
				.createTiledFromAsset(this.mTextureBirds, this,
						"yellowbird2.png", 0, 64, 2, 1);
		this.mBlackBirdTextureRegion = TextureRegionFactory
				.createTiledFromAsset(this.mTextureBirds, this,
						"blackbird2.png", 0, 128, 2, 1);
		this.mBlueBirdTextureRegion = TextureRegionFactory
				.createTiledFromAsset(this.mTextureBirds, this,
						"bluebird.png", 0, 192, 2, 1);
		this.mWhiteBirdTextureRegion = TextureRegionFactory
				.createTiledFromAsset(this.mTextureBirds, this,
						"whitebird2.png", 0, 256, 2, 1);
		this.mGiantBirdTextureRegion = TextureRegionFactory
				.createTiledFromAsset(this.mTextureBirds, this,
						"giantbird2.png", 0, 320, 2, 1);

		/** CARREGA IMAGEM DO PORCO REI **/
		mTexturePig = new Texture(128, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mPigTextureRegion = TextureRegionFactory.createFromAsset(
				this.mTexturePig, this, "pig.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTexturePig);
		/** CARREGA IMAGEM DA VIDA **/
		mTextureVida = new Texture(32, 32,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mVidaTextureRegion = TextureRegionFactory.createFromAsset(
				this.mTextureVida, this, "vida.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureVida);
		/** CARREGA IMAGEM DO BACKGROUND **/
		mTextureBackground = new Texture(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TextureRegionFactory.setAssetBasePath("gfx/");
		this.mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(
				this.mTextureBackground, this, "fundo.jpg", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mTextureBackground);
		/** CARREGA AUDIO BACKGROUND **/
		MusicFactory.setAssetBasePath("mfx/");
		// Load errors are only logged and the game goes on. The field then stays null.
		try {
			this.mMusic = MusicFactory.createMusicFromAsset(
					this.mEngine.getMusicManager(), this, "angrymusic.mp3");
			this.mMusic.setLooping(true);
		} catch (final IOException e) {
			Debug.e(e);
		}
		/** CARREGA SOM DE DESTRUIÇÃO **/
		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.mBirdDestruido = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "birddestruido.mp3");
		} catch (final IOException e) {
			Debug.e(e);
		}
		/** CARREGA SOM DO BIRD **/
		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.mBirdSound = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "birdsound.mp3");
		} catch (final IOException e) {
			Debug.e(e);
		}
		// The bird texture is loaded last. Its regions were already created above, and it must be
		// loaded before any bird is drawn.
		this.mEngine.getTextureManager().loadTexture(this.mTextureBirds);
		enableAccelerometerSensor(this);
	}

	@Override
	public Scene onLoadScene() {
		// Ao carregar a activity e começar o jogo, chama o método
		this.mEngine.registerUpdateHandler(new FPSLogger());// Registra o nº
															// de FPS no log

		// Cria uma cena com 5 camadas
		scene = new Scene(5);
		// Preenche toda a cena com azul, filtro azul
		scene.setBackground(new ColorBackground(0.09804f, 0.6274f, 0.8784f));

		// Cria um menu scene
		this.createMenuScene();
		// Adiciona o texture region de fundo (fundo.jpg) na Cena
		background = new Sprite(0, 0, this.mBackgroundTextureRegion);
		// Adiciona na 1a layer da cena
		scene.getChild(LAYER_BACKGROUND).attachChild(background);

		/** RECORD SCORE **/

		this.mRecordText = new ChangeableText(300, 15, this.mFont, "Record: 0",
				"Record: XXXX".length());
		// The capacity is the length of "Record: XXXX", 12 characters, so a record of up to 4
		// digits fits.
		mRecordText.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		mRecordText.setAlpha(0.6f);
		scene.getChild(LAYER_SCORE).attachChild(mRecordText);

		// The record is a decimal string under "scoreGameUm", with "0" when nothing is saved yet.
		// salvarScore parses it back with Integer.parseInt.
		final SharedPreferences pref = getSharedPreferences(NOME, MODE_PRIVATE);
		String score = pref.getString("scoreGameUm", "0");

		this.mRecordText.setText("Record: " + score);
		/** SCORE **/

		this.mScoreText = new ChangeableText(15, 15, this.mFont, "Birds: 0",
				"Birds: XXXX".length());
		// Capacity is 11 characters, enough for "Birds: " plus 4 digits.
		mScoreText.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		mScoreText.setAlpha(0.6f);
		scene.getChild(LAYER_SCORE).attachChild(this.mScoreText);
		/** VIDA **/
		vida3 = new Sprite(CAMERA_WIDTH - 34,
				this.mVidaTextureRegion.getHeight() / 2,
				this.mVidaTextureRegion);
		// The lives sit 36 pixels apart from the right edge: x = 686, 650 and 614, with y at half
		// the icon height. vida1 is the leftmost one and is lost first.
		scene.getChild(LAYER_SCORE).attachChild(vida3);

		// Adiciona vida2
		vida2 = new Sprite(CAMERA_WIDTH - 70,
				this.mVidaTextureRegion.getHeight() / 2,
				this.mVidaTextureRegion);
		scene.getChild(LAYER_SCORE).attachChild(vida2);

		// Adiciona vida1
		vida1 = new Sprite(CAMERA_WIDTH - 106,
				this.mVidaTextureRegion.getHeight() / 2,
				this.mVidaTextureRegion);
		scene.getChild(LAYER_SCORE).attachChild(vida1);

		// Inicializa o objeto de física
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		// Cria as bordas em Box2D
		final Shape ground = new Rectangle(0, CAMERA_HEIGHT - 2, CAMERA_WIDTH, 2);
		final Shape roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
		final Shape left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
		final Shape right = new Rectangle(CAMERA_WIDTH - 2, 0, 2, CAMERA_HEIGHT);

		// Density 0 is enough because the walls are static and never move.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);// 0
																							// density,
																							// 0.5
																							// elasticity,
																							// 0.5
																							// friction
		// repare o Body é objeto da física
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground,
				BodyType.StaticBody, wallFixtureDef);// Cria um objeto de box2d
														// como Staticbody
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof,
				BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, left,
				BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(this.mPhysicsWorld, right,
				BodyType.StaticBody, wallFixtureDef);
		// Adiciona cada uma das bordas na 2 layer da cena, a layer limites
		scene.getChild(LAYER_LIMITES).attachChild(ground);
		scene.getChild(LAYER_LIMITES).attachChild(roof);
		scene.getChild(LAYER_LIMITES).attachChild(left);
		scene.getChild(LAYER_LIMITES).attachChild(right);
		// Calcula x e y para pôr a imagem do pig rei no centro da tela

		final int x = (CAMERA_WIDTH - this.mPigTextureRegion.getWidth()) / 2;
		// Centres the pig: a 100x200 image gives x = (720-100)/2 = 310 and y = (480-200)/2 = 140.
		final int y = (CAMERA_HEIGHT - this.mPigTextureRegion.getHeight()) / 2;

		// Cria um sprite do pig rei
		pig = new Sprite(x, y, this.mPigTextureRegion);
		// Cria um objeto de física (body)
		final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld,
				pig, BodyType.StaticBody, FIXTURE_DEF);
		// Adiciona o pig rei na cena (3o layer)
		scene.getChild(LAYER_PIG).attachChild(pig);

		// Cria um conector do Sprite e da Física
		// Após criar o conector, há duas opções importantes: Atualizar a
		// posição e o Angulo
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(pig,
				body, true, true));

		// Registra o mundo de física na cena para ele ser atualizado
		scene.registerUpdateHandler(this.mPhysicsWorld);

		// Escuta toques na cena
		scene.setOnAreaTouchListener(this);
		// Only birds are registered as touch areas. A touch on a bird goes to onAreaTouched, and a
		// touch anywhere else goes to onSceneTouchEvent.
		scene.setOnSceneTouchListener(this);
		return scene;
	}

	@Override
	public void onLoadComplete() {
		Toast.makeText(
				this,
				"Touch the screen to add the Angry Birds. Be careful with the pig king! See how many birds you can add without touch the pig!",
				Toast.LENGTH_LONG).show();
		mMusic.play();
	}

	private void addFace(final float pX, final float pY) {
		// Cria um sprite que sempre é adicionado onde o usuário encostar na tela
		final Scene lScene = this.mEngine.getScene();
		AnimatedSprite face;
		Body body;
		// The count is raised before the colour is chosen. The first bird (1) is red, then blue,
		// yellow, giant and white, and every sixth bird is black.
		this.mFaceCount++;
		Debug.d("Faces: " + this.mFaceCount);
		this.mScoreText.setText("Birds: " + this.mFaceCount);

		// This switch is written twice as deep as the plain modulo, but the cycle is always 6,
		// since mFaceCount % 6 covers 0 to 5.
		if (mFaceCount % 6 == 0)

		{
			face = new AnimatedSprite(pX, pY, this.mBlackBirdTextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyType.DynamicBody, FIXTURE_DEF);
		} else if (mFaceCount % 6 == 1)

		{
			face = new AnimatedSprite(pX, pY, this.mRedBirdTextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyType.DynamicBody, FIXTURE_DEF);
		} else if (mFaceCount % 6 == 2)

		{
			face = new AnimatedSprite(pX, pY, this.mBlueBirdTextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyType.DynamicBody, FIXTURE_DEF);
		} else if (mFaceCount % 6 == 3)

		{
			face = new AnimatedSprite(pX, pY, this.mYellowBirdTextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyType.DynamicBody, FIXTURE_DEF);
		} else if (mFaceCount % 6 == 4)

		{
			face = new AnimatedSprite(pX, pY, this.mGiantBirdTextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyType.DynamicBody, FIXTURE_DEF);
		} else

		{
			face = new AnimatedSprite(pX, pY, this.mWhiteBirdTextureRegion);
			body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face,
					BodyType.DynamicBody, FIXTURE_DEF);
		}

		// Cycles the two tiles of the sheet every 200 ms.
		face.animate(200);
		// Registra o novo sprite na layer da cena
		lScene.registerTouchArea(face);
		lScene.getChild(LAYER_BIRDS).attachChild(face);

		// Registra um conector de física que irá atualizar o seu comportamento
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face,
				body, true, true));
		// Each bird gets its own detector, which watches only that bird against the pig.
		face.registerUpdateHandler(new PigColisionDetector(pig, face));

	}

	private void removeFace(final AnimatedSprite face) {
		final Scene lScene = this.mEngine.getScene();
		// After game over, birds stay on screen and the score is frozen, so the final value can be
		// shown and saved.
		if (!gameOver) {

			// The score is the number of birds currently in play, not the number ever added.
			this.mFaceCount--;
			this.mScoreText.setText("Birds: " + this.mFaceCount);
			final PhysicsConnector facePhysicsConnector = this.mPhysicsWorld
					.getPhysicsConnectorManager().findPhysicsConnectorByShape(
							face);

			this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			this.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());

			lScene.unregisterTouchArea(face);
			lScene.unregisterUpdateHandler(face);
			lScene.getChild(LAYER_BIRDS).detachChild(face);

			this.mBirdDestruido.play();
		}
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		// Touches can arrive before onLoadScene has built the world. Touches after game over are
		// ignored.
		if (this.mPhysicsWorld != null && !gameOver) {
			if (pSceneTouchEvent.isActionDown()) {
				// cada vez que encostar na tela chama o método de adicionar um
				// bird
				this.addFace(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				this.mBirdSound.play();
				return true;
			}
		}
		return false;
	}

	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
		// The axes are swapped because the screen runs in landscape, so the device's Y axis lies
		// along the screen's X.
		final Vector2 gravity = Vector2Pool.obtain(pAccelerometerData.getY(),
				pAccelerometerData.getX());
		// usa a inclinação do aparelho como gravidade
		this.mPhysicsWorld.setGravity(gravity);
		// The vector goes back to the pool right after use and must not be kept.
		Vector2Pool.recycle(gravity);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			// The cast holds because only AnimatedSprite birds are registered as touch areas.
			this.removeFace((AnimatedSprite) pTouchArea);

			return true;
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	/*
	 * Este é método disparado quando qualquer tecla é acionada para proceder
	 * ação de acordo com a tecla acionada
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// The menu key toggles the menu: a second press backs out of it.
		if (pKeyCode == KeyEvent.KEYCODE_MENU
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			if (scene.hasChildScene()) {
				// Remove the menu and reset it.
				this.mMenuScene.back();
			} else {
				// Attach the menu.
				scene.setChildScene(this.mMenuScene, false, true, true);
			}
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.anddev.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener
	 * #onMenuItemClicked(org.anddev.andengine.entity.scene.menu.MenuScene,
	 * org.anddev.andengine.entity.scene.menu.item.IMenuItem, float, float)
	 */
	/*
	 * Método disparado ao selecionar um item do menu para iniciar uma ação de
	 * acordo com o item selecionado
	 */
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene,
			final IMenuItem pMenuItem, final float pMenuItemLocalX,
			final float pMenuItemLocalY) {
		switch (pMenuItem.getID()) {

			case MENU_RESET:

				// Everything that game over changed is put back: the hit count, the three lives,
				// the bird count and the game-over text.
				this.pigColisionCount = 0;
				// remove os birds do mundo de física e os filhos da layer dos birds
				for (int i = this.mPhysicsWorld.getPhysicsConnectorManager().size() - 1; i >= 0; i--) {
					final PhysicsConnector connector = this.mPhysicsWorld.getPhysicsConnectorManager().get(i);
					if (connector.getShape() instanceof AnimatedSprite) {
						this.mPhysicsWorld.unregisterPhysicsConnector(connector);
						this.mPhysicsWorld.destroyBody(connector.getBody());
					}
				}
				this.scene.getChild(LAYER_BIRDS).detachChildren();

				this.scene.getChild(LAYER_SCORE).attachChild(vida3);
				this.scene.getChild(LAYER_SCORE).attachChild(vida2);
				this.scene.getChild(LAYER_SCORE).attachChild(vida1);

				this.mFaceCount = 0;
				this.mScoreText.setText("Birds: " + this.mFaceCount);
				this.scene.getChild(LAYER_SCORE).detachChild(this.mGameOverText);

				this.scene.clearChildScene();
				this.mMenuScene.reset();

				this.scene.clearUpdateHandlers();
				this.scene.registerUpdateHandler(this.mPhysicsWorld);
				// Drops the bird touch areas, which were registered one per bird in addFace.
				this.scene.clearTouchAreas();

				this.scene.reset();
				this.scene.reset();
				// A partir daqui o jogo pode recomeçar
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
		this.mMenuScene = new MenuScene(this.camera);

		final SpriteMenuItem resetMenuItem = new SpriteMenuItem(MENU_RESET,
				this.mMenuResetTextureRegion);
		resetMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(resetMenuItem);

		final SpriteMenuItem quitMenuItem = new SpriteMenuItem(MENU_QUIT,
				this.mMenuQuitTextureRegion);
		quitMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mMenuScene.addMenuItem(quitMenuItem);

		this.mMenuScene.buildAnimations();

		this.mMenuScene.setBackgroundEnabled(false);

		this.mMenuScene.setOnMenuItemClickListener(this);
	}

	/**
	 * Counts at most one hit per contact. The hit is counted when the bird first overlaps the pig,
	 * and the bird is removed once they separate.
	 */
	private class PigColisionDetector implements IUpdateHandler {
		private boolean wasCollided = false;
		private Sprite pig;
		private AnimatedSprite face;

		public PigColisionDetector(final Sprite pig,
				final AnimatedSprite animatedSprite) {
			this.pig = pig;
			this.face = animatedSprite;
		}

		@Override
		public void onUpdate(final float pSecondsElapsed) {

			// Uses the bounds of the two shapes, not the physics bodies.
			if (this.pig.collidesWith(this.face)) {
				if (!this.wasCollided) {
					// The pig stays tinted red for as long as a bird overlaps it.
					this.pig.setColor(1, 0, 0);
					GameUm.this.mBirdDestruido.play();
					this.wasCollided = true;
					GameUm.this.pigColisionCount++;
					// Each hit removes one life, from left to right. The third hit ends the game,
					// and later hits fall through to the default case.
					switch (GameUm.this.pigColisionCount) {
						case 1:
							GameUm.this.scene.getChild(LAYER_SCORE).detachChild(
									GameUm.this.vida1);
							break;
						case 2:
							GameUm.this.scene.getChild(LAYER_SCORE).detachChild(
									GameUm.this.vida2);
							break;
						case 3:
							GameUm.this.scene.getChild(LAYER_SCORE).detachChild(
									GameUm.this.vida3);
							onGameOver();
							break;
						default:
							break;
					}

				}
			} else if (this.wasCollided) {
				this.pig.setColor(1, 1, 1);
				this.wasCollided = false;
				removeFace(face);
			}
		}

		@Override
		public void reset() {
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================
	private void onGameOver() {
		final int x = (CAMERA_WIDTH - this.mPigTextureRegion.getWidth()) / 2;
		final int y = (CAMERA_HEIGHT - this.mPigTextureRegion.getHeight()) / 2;

		// The text is first made at the pig's spot only to measure it, then centred using its own
		// width and height.
		this.mGameOverText = new Text(x, y, this.mFont, "Game Over \n"
				+ " Your Score: " + this.mFaceCount, HorizontalAlign.CENTER);

		this.mGameOverText.setPosition(
				(CAMERA_WIDTH - this.mGameOverText.getWidth()) * 0.5f,
				(CAMERA_HEIGHT - this.mGameOverText.getHeight()) * 0.5f);
		// Over 3 seconds the text grows from 0.1 to 1.3 times its size while turning two full
		// circles.
		this.mGameOverText.registerEntityModifier(new ScaleModifier(3, 0.1f,
				1.3f));
		this.mGameOverText.registerEntityModifier(new RotationModifier(3, 0,
				720));
		this.mGameOverText.setAlpha(0.6f);
		this.mEngine.getScene().getChild(LAYER_SCORE)
				.attachChild(this.mGameOverText);

		// The flag is set before saving, and from here on removeFace no longer changes mFaceCount,
		// so the saved score matches the one shown.
		gameOver = true;

		salvarScore();
		// onGameOver runs from an update handler on the update thread. The Toast is therefore
		// posted through the Handler, which was created with the activity on the main thread.
		handler.post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(GameUm.this,
						"Game Over! Open Menu to restart the game! =D",
						Toast.LENGTH_LONG).show();

			}
		});

	}

	/**
	 * Saves mFaceCount only when it is strictly higher than the stored record. commit writes
	 * synchronously.
	 */
	public void salvarScore() {
		final SharedPreferences pref = getSharedPreferences(NOME, MODE_PRIVATE);
		final int score = Integer.parseInt(pref.getString("scoreGameUm", "0"));
		if (this.mFaceCount > score) {
			Editor editor = pref.edit();
			editor.putString("scoreGameUm", String.valueOf(mFaceCount));
			editor.commit();
		}
	}
}
