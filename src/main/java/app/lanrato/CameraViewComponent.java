/*
 * Exposes a CameraPreview view through commands that start the preview, stop it and take a
 * picture. Other commands go to ViewElement. A capture wires in one shutter listener and two
 * picture listeners. Only PictureTakenHandler forwards the image to the bridge. run() stops the
 * preview before the inherited run logic.
 */
package app.lanrato;

import mww.cade.runtime.BaseCommand;
import mww.cade.runtime.CommandArgs;
import app.lanrato.view.CameraPreview;

public final class CameraViewComponent extends ViewElement
{

    public CameraViewComponent() {
        super("CameraView");
    }

    @Override
    public final Value dispatchCommand(String name, CommandArgs commandargs) {
        if(name.equals("startPreview"))
            return CommandArgs.ofBoolean(((CameraPreview)view).startPreview());
        if(name.equals("stopPreview"))
            return CommandArgs.ofBoolean(((CameraPreview)view).stopPreview(true));
        if(name.equals("takePicture"))
        {
            // Without a bridge argument, nothing is captured.
            if(commandargs.size() <= 0)
                return null;
            // The bridge may still be null here. PictureTakenHandler checks for that before
            // calling back.
            NativeBridge nativebridge = (NativeBridge)commandargs.getObject(0);
            boolean logExif = false;
            if(commandargs.hasIndex(1))
                logExif = commandargs.getBoolean(1);
            ((CameraPreview)view).takePicture(new CameraShutterListener(this), new CameraPictureListener(this), new PictureTakenHandler(this, logExif, nativebridge));
            // The picture is not returned here; it reaches the caller through the bridge's
            // "onPictureTaken" callback.
            return null;
        } else
        {
            return super.dispatchCommand(name, commandargs);
        }
    }

    @Override
    public final void run() {
        // The preview is stopped only if a view exists, so run() is still valid before the view
        // has been created.
        if(view != null)
            ((CameraPreview)view).stopPreview(true);
        super.run();
    }

    @Override
    public final BaseCommand copy2() {
        return new CameraViewComponent();
    }

    @Override
    public final Object clone() {
        return new CameraViewComponent();
    }
}
