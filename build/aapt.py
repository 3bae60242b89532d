#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources).

Maven only copies the AARs (target/aar/main, target/aar/test); this script takes out each AAR's
classes.jar onto the class path (target/classes, or target/test-classes for test AARs), hands
every AAR's res/ with the app's own to Debian's aapt, which generates R for the app and each
library package and packs the resources apk, and writes the test_config.properties through
which Robolectric loads that apk, the manifest and the assets.
"""
import os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, "target")
manifest = os.path.join(root, "src/main/AndroidManifest.xml")
assets = os.path.join(root, "src/main/assets")


def unpack_aars(kind, classes_dir):
    res_dirs, packages = [], []
    aar_dir = os.path.join(target, "aar", kind)
    for name in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        if not name.endswith(".aar"):
            continue
        out = os.path.join(target, "aar-unpacked", name[:-4])
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            aar.extractall(out)
        jar = os.path.join(out, "classes.jar")
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as classes:
                classes.extractall(classes_dir)
        res = os.path.join(out, "res")
        if os.path.isdir(res) and any(files for _, _, files in os.walk(res)):
            with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
                packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))
            res_dirs.append(res)
    return res_dirs, packages


def main():
    res_dirs, packages = unpack_aars("main", os.path.join(target, "classes"))
    unpack_aars("test", os.path.join(target, "test-classes"))
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
           "-S", os.path.join(root, "src/main/res")]
    for res in res_dirs:
        cmd += ["-S", res]
    cmd += ["--extra-packages", ":".join(packages), "-I", FRAMEWORK, "-A", assets, "-J", gen, "-F", apk]
    subprocess.run(cmd, check=True)
    config = os.path.join(target, "classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n"
                "android_custom_package=com.zalrilia.healthwatch\n" % (apk, manifest, assets))


if __name__ == "__main__":
    sys.exit(main())
