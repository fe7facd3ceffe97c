#!/usr/bin/env python3
"""Build step for Maven (generate-sources): unpacks the androidx AARs that the dependency plugin copied,
runs Debian's aapt over the app's and the libraries' resources, and writes Robolectric's test config.

usage: android_resources.py <project dir> <target dir> <app package>
"""
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_jar(data, dest):
    with zipfile.ZipFile(data) as jar:
        for name in jar.namelist():
            if name.startswith("META-INF/") or name.endswith("module-info.class") or name.endswith("/"):
                continue
            path = os.path.join(dest, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as out:
                out.write(jar.read(name))


def fix_values(text):
    # AAR values are aapt2 output; aapt 1 wants <item type="id"> and no format on android: attributes
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
    return re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r'\1', text)


def unpack_aars(folder, classes, res_root):
    packages = []
    for aar in sorted(f for f in os.listdir(folder) if f.endswith(".aar")) if os.path.isdir(folder) else []:
        with zipfile.ZipFile(os.path.join(folder, aar)) as z:
            names = z.namelist()
            for name in names:
                if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                    unpack_jar(io.BytesIO(z.read(name)), classes)
            if res_root is None:
                continue
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            res_names = [n for n in names if n.startswith("res/") and not n.endswith("/")]
            if not res_names:
                continue
            base = os.path.join(res_root, aar[:-4])
            for name in res_names:
                path = os.path.join(base, name)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                data = z.read(name)
                if re.match(r"res/values[^/]*/[^/]+\.xml$", name):
                    data = fix_values(data.decode("utf-8")).encode("utf-8")
                with open(path, "wb") as out:
                    out.write(data)
    return packages


def main(project, target, package):
    if shutil.which("aapt") is None or not os.path.exists(FRAMEWORK):
        sys.exit("aapt or framework-res.apk missing: apt-get install -y aapt android-framework-res")
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    res_root = os.path.join(target, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    packages = unpack_aars(os.path.join(target, "aars", "main"), classes, res_root)
    unpack_aars(os.path.join(target, "aars", "test"), test_classes, None)
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
           "-S", os.path.join(project, "src", "main", "res")]
    for lib in sorted(os.listdir(res_root)) if os.path.isdir(res_root) else []:
        cmd += ["-S", os.path.join(res_root, lib, "res")]
    assets = os.path.join(project, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", gen, "-F", apk, "--extra-packages", ":".join(sorted(set(packages)))]
    subprocess.run(cmd, check=True)
    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as out:
        out.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                  % (manifest, apk, package))


if __name__ == "__main__":
    main(*sys.argv[1:4])
