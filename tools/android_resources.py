#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): brings the AAR libraries and the app's resources
into the build, as the Android Gradle plugin would.

- unpacks each AAR in target/aars (main) and target/test-aars (test) and puts its classes.jar
  (and libs/*.jar) into target/classes or target/test-classes;
- copies each AAR's res/ into target/aar-res with the changes Debian's aapt 1 needs;
- runs aapt over src/main/res and the libraries' res: R.java for the app and for each library
  package, and the compiled resource table target/resources.ap_ that Robolectric reads;
- compiles the R classes into target/classes.
Work is skipped when its inputs have not changed since the last run.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
TARGET = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def stamp_ok(name, key):
    path = os.path.join(TARGET, name + ".stamp")
    return os.path.exists(path) and open(path).read() == key


def write_stamp(name, key):
    open(os.path.join(TARGET, name + ".stamp"), "w").write(key)


def unpack(aar_dir, classes_dir, unpacked_dir):
    libs = []
    for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(unpacked_dir, name)
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            jars = [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar"))
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            if entry != "META-INF/MANIFEST.MF":
                                z.extract(entry, classes_dir)
        libs.append(out)
    return libs


def macros_of(res_dirs):
    macros = {}
    for res in res_dirs:
        for f in glob.glob(os.path.join(res, "values*", "*.xml")):
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
                macros[m.group(1)] = m.group(2).strip()
    for _ in range(5):
        for k, v in macros.items():
            if v.startswith("@macro/"):
                macros[k] = macros.get(v[7:], v)
    return macros


def patch_values(text, macros):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr format="float" name="android_lStar"/>')
    text = re.sub(r'<item name="android:lStar">[^<]*</item>', "", text)
    return text


def copy_res(lib, macros):
    src = os.path.join(lib, "res")
    if not os.path.isdir(src):
        return None
    dst = os.path.join(TARGET, "aar-res", os.path.basename(lib))
    if os.path.isdir(dst):
        return dst
    for folder in sorted(os.listdir(src)):
        v = re.search(r"-v(\d+)", folder)
        if v and int(v.group(1)) >= 31:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, f)
            out = os.path.join(dst, folder, f)
            if not f.endswith(".xml"):
                shutil.copy(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
            if folder.startswith("values"):
                text = patch_values(text, macros)
            else:
                text = text.replace('"@id/', '"@+id/')
            open(out, "w", encoding="utf-8").write(text)
    return dst


def manifest_package(lib):
    text = open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8").read()
    return re.search(r'package="([^"]+)"', text).group(1)


def tree_key(paths):
    h = hashlib.sha1()
    for p in paths:
        for root, _, files in sorted(os.walk(p)) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            for f in sorted(files):
                full = os.path.join(root, f)
                h.update(full.encode())
                h.update(str(os.path.getmtime(full)).encode())
    return h.hexdigest()


def main():
    classes = os.path.join(TARGET, "classes")
    os.makedirs(classes, exist_ok=True)
    libs = unpack(os.path.join(TARGET, "aars"), classes, os.path.join(TARGET, "aar"))
    unpack(os.path.join(TARGET, "test-aars"), os.path.join(TARGET, "test-classes"), os.path.join(TARGET, "test-aar"))

    manifest = os.path.join(BASE, "src", "main", "AndroidManifest.xml")
    app_res = os.path.join(BASE, "src", "main", "res")
    key = tree_key([manifest, app_res] + libs + [__file__])
    if stamp_ok("resources", key) and os.path.exists(os.path.join(TARGET, "resources.ap_")):
        return
    macros = macros_of([os.path.join(lib, "res") for lib in libs])
    lib_res = [r for r in (copy_res(lib, macros) for lib in libs) if r]
    packages = sorted({manifest_package(lib) for lib in libs} - {"com.bds.retailer"})

    gen = os.path.join(TARGET, "generated-r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK, "-J", gen, "-F", os.path.join(TARGET, "resources.ap_"),
           "-S", app_res]
    for r in lib_res:
        cmd += ["-S", r]
    cmd += ["--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)

    sources = glob.glob(os.path.join(gen, "**", "R.java"), recursive=True)
    argfile = os.path.join(TARGET, "r-sources.txt")
    open(argfile, "w").write("\n".join(sources))
    subprocess.run(["javac", "-J-Xmx4g", "-nowarn", "-encoding", "UTF-8", "-d", classes, "@" + argfile], check=True)
    write_stamp("resources", key)


if __name__ == "__main__":
    main()
